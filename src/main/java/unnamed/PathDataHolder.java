/*
 * Holds a named array of path nodes and copies node data in, rather than keeping the array it is
 * given.
 */
package unnamed;

public abstract class PathDataHolder extends PathBase {
    public int count;
    public PathNode[] pathData;
    public String pathName;

    public PathDataHolder() {
        this.pathData = null;
        this.count = 0;
    }

    public PathNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathNode[] pathData) {
        // When the arrays are compatible, types and points are written into the existing nodes in
        // place; otherwise the nodes are replaced by a deep copy.
        if (!PathNodeUtil.areCompatible(this.pathData, pathData)) {
            this.pathData = PathNodeUtil.deepCopy(pathData);
            return;
        }
        PathNode[] pathNodeArr = this.pathData;
        for (int i = 0; i < pathData.length; i++) {
            pathNodeArr[i].type = pathData[i].type;
            for (int j = 0; j < pathData[i].points.length; j++) {
                pathNodeArr[i].points[j] = pathData[i].points[j];
            }
        }
    }

    /**
     * The copy constructor takes the same name, deep-copies the nodes, and leaves count at zero.
     */
    public PathDataHolder(PathDataHolder source) {
        this.pathName = source.pathName;
        this.pathData = PathNodeUtil.deepCopy(source.pathData);
    }
}
