package androidx.databinding;

/**
 * The data-binding compiler generates this interface, one getter per class holding instance binding
 * adapters. The app's layouts use none, so it is empty.
 */
public interface DataBindingComponent {
}
