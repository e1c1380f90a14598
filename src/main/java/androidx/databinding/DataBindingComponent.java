package androidx.databinding;

/**
 * The app's binding component, which the data-binding runtime names and the app makes: no layout
 * here uses a binding adapter, so it has no members.
 */
public interface DataBindingComponent {
}
