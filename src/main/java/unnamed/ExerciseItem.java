package unnamed;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens. The defaults -1 for position, lastIndex and
 * "-1" for parentId mean none.
 */
public final class ExerciseItem implements Serializable {
    public String summary; // 描述
    public int pageCount = 0; // 练习题页数
    public int sequenceNo; // 序列号
    public int position = -1; // 位置
    public String code; // 练习题编号
    public String title; // 标题
    public int unitIndex;
    public String unitName; // 单元名称
    public String price; // 价格
    public int repeatCount; // 可练习次数
    public boolean isLocked = false; // 是否被锁定
    public String rating; // 星级
    public int lastIndex = -1; // 上次练习到的具体页码
    public String parentId = "-1"; // 父练习题ID
    public boolean isCompleted = false; // 是否已完成练习
    public String subject; // 科目编号
    public String answer; // 答案ID
    public String coverPath; // 封面图片路径
    public String sourceId; // 资源ID
}
