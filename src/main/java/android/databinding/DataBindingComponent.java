package android.databinding;

/**
 * The app's binding component. The app has no instance binding adapters (all its adapters are
 * static), so the interface declares no getters.
 */
public interface DataBindingComponent {
}
