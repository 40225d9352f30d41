package unnamed;

public interface ItemSource extends BaseItemSource {
    /**
     * Returns the holder object for this source.
     */
    androidx.activity.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b getItemHolder();
}
