package com.sf.trtms.driver.dao.converter;

import com.sf.trtms.driver.model.TaskState;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TaskStateTypeConverter implements PropertyConverter<TaskState, Integer> {
    @Override
    public TaskState convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : TaskState.values()[databaseValue];
    }

    @Override
    public Integer convertToDatabaseValue(TaskState entityProperty) {
        return entityProperty == null ? null : entityProperty.type;
    }
}
