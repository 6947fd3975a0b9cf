package cn.lorvarex.holidaymarket.activities.friends;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Items are grouped by the key the extractor returns. Group positions follow the order of keys,
 * which is first-seen order until sortKeys is called.
 */
public class GroupedList<K, V> {
	// 分组键的有序列表
	private List<K> keys = new ArrayList<K>();

	// 分组键到组内元素列表的映射
	private HashMap<K, List<V>> groups = new HashMap<K, List<V>>();

	// 分组键的提取器
	private KeyExtractor<K, V> keyExtractor;

	public GroupedList(KeyExtractor<K, V> ke) {
		keyExtractor = ke;
	}

	/**
	 * 获取给定元素的分组键
	 * 
	 * @param item
	 *            元素
	 * @return 分组键
	 */
	public K keyOf(V item) {
		return keyExtractor.extractKey(item);
	}

	/**
	 * 对分组键排序
	 * 
	 * @param cmp
	 *            分组键的比较器
	 */
	public void sortKeys(Comparator<K> cmp) {
		Collections.sort(keys, cmp);
	}

	/**
	 * 获取给定位置的分组键
	 * 
	 * @param group
	 *            分组位置
	 * @return 分组键
	 */
	public K keyAt(int group) {
		return keys.get(group);
	}

	/**
	 * 获取给定位置的分组
	 * 
	 * @param group
	 *            分组位置
	 * @return 组内元素列表
	 */
	public List<V> groupAt(int group) {
		return groups.get(keyAt(group));
	}

	/**
	 * 获取指定位置的元素
	 * 
	 * @param group
	 *            分组位置
	 * @param position
	 *            组内位置
	 * @return 元素
	 */
	public V itemAt(int group, int position) {
		return groupAt(group).get(position);
	}

	/**
	 * 分组数, 与分组键的数量相同
	 * 
	 * @return 分组数
	 */
	public int groupCount() {
		return keys.size();
	}

	// 未实现, 始终返回 false
	public boolean contains(Object object) {
		return false;
	}

	// 未实现, 始终返回 false
	public boolean isEmpty() {
		return false;
	}

	// 未实现, 始终返回 null
	public Object remove(int location) {
		return null;
	}

	// 未实现, 始终返回 false
	public boolean remove(Object object) {
		return false;
	}

	// 未实现, 始终返回 false
	public boolean addAll(Collection collection) {
		return false;
	}

	// 未实现, 始终返回 false
	public boolean removeAll(Collection collection) {
		return false;
	}

	/**
	 * Replaces a key in place without moving its group, so the new key must already map to a group
	 * or groupAt returns null for that position.
	 */
	public Object set(int location, Object object) {
		return keys.set(location, (K) object);
	}

	public List subList(int start, int end) {
		return keys.subList(start, end);
	}

	public Object[] toArray() {
		return keys.toArray();
	}

	public Object[] toArray(Object[] array) {
		return keys.toArray(array);
	}

	/**
	 * 将元素添加到其所属分组
	 * 
	 * @param item
	 *            要添加的元素
	 * @return 始终为 false
	 */
	public boolean add(Object item) {
		K key = keyOf((V) item);

		// A new key is appended to keys and gets its own list at the same time. This keeps every
		// key paired with a non-empty group.
		if (!groups.containsKey(key)) {
			List<V> g = new ArrayList<V>();
			g.add((V) item);
			keys.add(key);
			groups.put(key, g);
		} else {
			groups.get(key).add((V) item);
		}
		return false;
	}

	/**
	 * 分组键的位置
	 * 
	 * @param key
	 *            分组键
	 * @return 位置, 不存在时为 -1
	 */
	public int indexOf(K key) {
		// This is a linear search over keys, so the cost grows with the number of groups.
		return keys.indexOf(key);
	}

	/**
	 * 分组键列表
	 * 
	 * @return 分组键列表
	 */
	public List<K> keyList() {
		// The live key list is returned, not a copy. Changing it changes the group positions.
		return keys;
	}

	public void clear() {
		Iterator<K> iterator = groups.keySet().iterator();
		while (iterator.hasNext()) {
			iterator.next();
			iterator.remove();
		}
		keys.clear();
	}
}
