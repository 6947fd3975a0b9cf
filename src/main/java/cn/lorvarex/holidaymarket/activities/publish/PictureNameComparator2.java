/*
 * Orders map entries whose keys are numeric file names ending in .jpg by that number in ascending
 * order, so "17.jpg" sorts before "120.jpg". Numbers are compared rather than strings.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import java.util.Comparator;
import java.util.Map;

class PictureNameComparator2 implements Comparator {

        final PublishBuyActivity activity;

        PictureNameComparator2(PublishBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareEntries((Map.Entry<String, String>) o1, (Map.Entry<String, String>) o2);
        }

        public int compareEntries(Map.Entry<String, String> mappingHour1, Map.Entry<String, String> mappingHour2) {
            // A key that is not a whole number once ".jpg" is removed throws NumberFormatException
            // and stops the sort.
            Long h1 = Long.parseLong(mappingHour1.getKey().replace(".jpg", ""));
            Long h2 = Long.parseLong(mappingHour2.getKey().replace(".jpg", ""));
            return h1 > h2 ? 1 : -1;
        }
    }
