// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime, which no
// registry here serves. The app's bindings only pass it along.
package androidx.databinding;

public interface DataBindingComponent {
}
