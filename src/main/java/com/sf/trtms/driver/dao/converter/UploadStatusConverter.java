package com.sf.trtms.driver.dao.converter;

import com.sf.trtms.driver.model.UploadStatus;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UploadStatusConverter implements PropertyConverter<UploadStatus, Integer> {
    @Override
    public UploadStatus convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : UploadStatus.values()[databaseValue];
    }

    @Override
    public Integer convertToDatabaseValue(UploadStatus entityProperty) {
        return entityProperty == null ? null : entityProperty.ordinal();
    }
}
