package unnamed;

// 定义标记接口，用于表示特定标记，不包含任何字段和方法
public interface Marker {
    // 标记接口，无需方法，仅用于标识
}
