/*
 * Builds one shared SettingsData in a static initializer, with value set to "0" and the other
 * shown fields null or false. The reference is final but its fields are public and assignable, so
 * a change made through it is seen by every holder.
 */
package unnamed;

public abstract class SettingsDefaults {
    /**
     * 默认设置实例
     */
    public static final SettingsData DEFAULT_INSTANCE;

    static {
        // 初始化默认配置
        SettingsData defaultSettings = new SettingsData();
        defaultSettings.name = null;
        defaultSettings.title = null;
        defaultSettings.label = null;
        defaultSettings.description = null;
        defaultSettings.value = 
                "0";
        defaultSettings.extra = null;
        defaultSettings.data =  
                null;
        defaultSettings.enabled = false;
        
        // 赋值给常量
        DEFAULT_INSTANCE = defaultSettings;
    }
}
