/*
 * Component contract that returns a PermissionService under the name permissionService().
 */
package app.injection.component;

import com.valsalia.domain.service.PermissionService;

public interface PermissionServiceProvider {
    PermissionService permissionService();
}
