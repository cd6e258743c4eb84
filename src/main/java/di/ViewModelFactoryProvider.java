package di;

import androidx.lifecycle.ViewModelProvider;

/**
 * Implemented by whatever holds a view-model factory (the application, feature components), so
 * screens can obtain it without knowing the concrete holder.
 */
public interface ViewModelFactoryProvider {
    ViewModelProvider.Factory getViewModelFactory();
}
