package androidx.databinding;

/**
 * The component the data binding compiler generates for an app. It holds one getter per class of
 * instance binding adapters; this app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
