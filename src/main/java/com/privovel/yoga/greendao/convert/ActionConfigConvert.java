/*
 * Lets greenDAO read a stored JSON string column as a list of ActionConfig objects, using Gson
 * through GsonUtils.
 */
package com.privovel.yoga.greendao.convert;

import com.blankj.utilcode.util.GsonUtils;
import com.privovel.yoga.bean.ActionConfig;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ActionConfigConvert implements PropertyConverter<List<ActionConfig>, String> {
    @Override
    public List<ActionConfig> convertToEntityProperty(String databaseValue) {
        // getListType builds the generic List<ActionConfig> type, which Gson needs because a plain
        // List class cannot carry its element type.
        return GsonUtils.fromJson(databaseValue, GsonUtils.getListType(ActionConfig.class));
    }

    @Override
    public String convertToDatabaseValue(List<ActionConfig> entityProperty) {
        return null;
    }
}
