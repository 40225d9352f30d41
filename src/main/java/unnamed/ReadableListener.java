package unnamed;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Marker interface that adds no methods to EasyPermissions.PermissionCallbacks.
 */
public interface ReadableListener extends EasyPermissions.PermissionCallbacks {
}
