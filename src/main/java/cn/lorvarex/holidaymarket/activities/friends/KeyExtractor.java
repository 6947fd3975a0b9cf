package cn.lorvarex.holidaymarket.activities.friends;

/**
 * 分组键的提取器
 */
public interface KeyExtractor<K, V> {
    /**
     * 从元素提取分组键,注意,提取的键必须实现{@link Object#equals(Object)}方法,以便map.put该对象成功.
     * 
     * @param item
     *            要提取分组键的元素
     * @return 分组键
     */
    K extractKey(V item);
}
