/*
 * Component contract returning a PermissionSource and a TaskExecutor, one method each.
 */
package app.injection.component;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public interface GatewayProvider {

    PermissionSource permissionSource();

    TaskExecutor taskExecutor();
}
