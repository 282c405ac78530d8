/*
 * Maps icon type and category names to a fixed 1-based rank by their position in a hard-coded
 * list, matched case-insensitively. Names not in the list rank last with Integer.MAX_VALUE.
 */
package cylevel.hongsdk.icons;

import java.util.ArrayList;
import java.util.List;

public class SortOrderHelper {
    /**
     * The list is rebuilt on every call. A match at index 0 returns 1, so the third entry returns
     * 3.
     */
    public static int getIconTypeSortNo(String typeName) {
        List<String> iconTypeNames = new ArrayList<>();
        iconTypeNames.add("斗罗");
        iconTypeNames.add("小新");
        iconTypeNames.add("水果");
        iconTypeNames.add("喜庆");
        iconTypeNames.add("明星");
        iconTypeNames.add("黑粉");
        iconTypeNames.add("粉色");

        for (int i = 0; i < iconTypeNames.size(); i++) {
            if (iconTypeNames.get(i).equalsIgnoreCase(typeName)) {
                return i + 1;
            }
        }
        // Unmatched names end up here, and so does null, since equalsIgnoreCase returns false for
        // a null argument.
        return Integer.MAX_VALUE;
    }

    /**
     * Same scheme over a fourteen-entry category list. A name present in both lists can rank
     * differently: the shared entry is 5th as a type but 7th as a category.
     */
    public static int getCategorySortNo(String name) {
        List<String> iconCategory = new ArrayList<>();
        iconCategory.add("视觉");
        iconCategory.add("设计");
        iconCategory.add("机械");
        iconCategory.add("文字");
        iconCategory.add("动物");
        iconCategory.add("风景");
        iconCategory.add("明星");
        iconCategory.add("情感");
        iconCategory.add("游戏");
        iconCategory.add("城市");
        iconCategory.add("男人");
        iconCategory.add("美女");
        iconCategory.add("动漫");
        iconCategory.add("物语");
        for (int i = 0; i < iconCategory.size(); i++) {
            if (iconCategory.get(i).equalsIgnoreCase(name)) {
                return i + 1;
            }
        }
        return Integer.MAX_VALUE;
    }
}
