package di;

import app.delete.DeleteAccountComponent;

/**
 * Implemented by the application: the delete-account screens cast the application context to it
 * to reach their component.
 */
public interface DeletionComponentHolder {
    DeleteAccountComponent deletionComponent();
}
