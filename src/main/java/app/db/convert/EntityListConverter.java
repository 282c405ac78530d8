/*
 * Lets greenDAO keep a list of ActionConfig objects in one string column. On load, the stored JSON
 * text is parsed by Gson into a typed ActionConfig list.
 */
package app.db.convert;

import app.model.ActionConfig;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EntityListConverter implements PropertyConverter<List<ActionConfig>, String> {

    @Override
    public List<ActionConfig> convertToEntityProperty(String databaseValue) {
        return GsonUtils.fromJson(databaseValue, GsonUtils.getListType(ActionConfig.class));
    }

    @Override
    public String convertToDatabaseValue(List<ActionConfig> entityProperty) {
        return null;
    }
}
