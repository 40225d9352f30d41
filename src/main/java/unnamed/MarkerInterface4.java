package unnamed;

// 空的标记接口
public interface MarkerInterface4 {
}
