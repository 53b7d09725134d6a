// Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding; in a real
// build the data binding compiler generates it with the app's binding-adapter getters), which no
// registry serves here. This app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
