package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Static wrappers around AppOpsManager checks that tolerate a missing manager.
 */
public abstract class AppOpsHelper {
    /**
     * 获取应用的操作包名（用于权限检查）
     */
    public static String getOpPackage(Context context) {
        return context.getOpPackageName();
    }

    /**
     * 获取系统的权限操作管理器
     * @param context 上下文
     * @return AppOpsManager实例，可能为null（系统服务不可用时）
     */
    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /**
     * 检查操作权限状态
     * @param appOpsManager 权限管理器实例
     * @param op 要检查的操作类型（如OPSTR_FINE_LOCATION）
     * @param uid 应用的UID
     * @param packageName 应用的包名
     * @return 权限状态：
     *         AppOpsManager.MODE_ALLOWED - 允许
     *         AppOpsManager.MODE_IGNORED - 忽略
     *         AppOpsManager.MODE_ERRORED - 错误
     *         AppOpsManager.MODE_DEFAULT - 默认
     */
    public static int checkOp(AppOpsManager appOpsManager, String op, int uid, String packageName) {
        if (appOpsManager == null) {
            return AppOpsManager.MODE_IGNORED; // 管理器为空时视为忽略
        }
        // checkOpNoThrow reports a mode instead of throwing SecurityException when the uid and
        // package do not match.
        return appOpsManager.checkOpNoThrow(op, uid, packageName);
    }
}
