// Stand-in for the data binding runtime (com.android.databinding:library, not served here).
package android.databinding;

public interface DataBindingComponent {
}
