package androidx.databinding;

/**
 * The component interface the build tools generate for an app: one getter per class of instance
 * binding adapters. The app's layouts use none, so it has no getters.
 */
public interface DataBindingComponent {
}
