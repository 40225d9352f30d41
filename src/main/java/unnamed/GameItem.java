package unnamed;

/**
 * Plain record for one quiz item; level has no comment of its own.
 */
public final class GameItem {
    public String word;//原题
    public String meaning;//答案
    public int pageNo;//页码
    public int index;//题目原序号
    public int level;
    public String example;//例句
}
