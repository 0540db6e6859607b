package com.sf.trtms.driver.dao;

import com.sf.trtms.driver.dao.entity.DaoSession;
import com.sf.trtms.driver.dao.entity.GpsModel;
import com.sf.trtms.driver.dao.entity.GpsModelDao.Properties;
import com.sf.trtms.driver.model.UploadStatus;

import java.util.List;

/**
 * 采集的GPS点的本地存取（表由 dao.entity.GpsModelDao 描述）
 */
public class GpsModelDao {
    private static final GpsModelDao INSTANCE = new GpsModelDao();

    public static GpsModelDao getInstance() {
        return INSTANCE;
    }

    private DaoSession session() {
        return DaoManager.getInstance().getDaoSession();
    }

    public void save(GpsModel gpsModel) {
        session().insertOrReplace(gpsModel);
    }

    /**
     * 未上传成功的点，按采集先后
     */
    public List<GpsModel> queryPending() {
        return session().queryBuilder(GpsModel.class)
                .where(Properties.Status.notEq(DaoManager.code(UploadStatus.Success)))
                .orderAsc(Properties.CreateTime).list();
    }

    public void deleteByUuid(String uuid) {
        session().queryBuilder(GpsModel.class).where(Properties.Uuid.eq(uuid)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void markFailed(String uuid) {
        GpsModel gpsModel = session().load(GpsModel.class, uuid);
        if (gpsModel != null) {
            gpsModel.setStatus(UploadStatus.Failed);
            session().update(gpsModel);
        }
    }

    public void deleteHistoryGpsModels() {
        session().queryBuilder(GpsModel.class).where(Properties.CreateTime.lt(DaoManager.historyCutoff())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
