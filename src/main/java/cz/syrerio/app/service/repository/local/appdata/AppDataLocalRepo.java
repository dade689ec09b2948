/*
 * Thin wrapper over AppDataDao; appDataExist and addAppData query the database on the calling
 * thread.
 */
package cz.syrerio.app.service.repository.local.appdata;

import cz.syrerio.app.service.model.appdata.AppData;

import io.reactivex.Observable;

public class AppDataLocalRepo implements IAppDataLocalRepo {

    private AppDataDao appDataDao;


    public AppDataLocalRepo(AppDataDao appDataDao) {
        this.appDataDao = appDataDao;
    }

    @Override
    public boolean appDataExist(int id) {
        // A stored row whose name is NULL also counts as absent.
        return appDataDao.getName(id) != null;
    }

    @Override
    public Observable<AppData> getAppData(int appCode) {
        // The query runs on subscribe; a missing row makes get return null, which RxJava 2 reports
        // as an error.
        return Observable.fromCallable(() -> appDataDao.get(appCode));
    }

    @Override
    public void addAppData(AppData appData) {
        appDataDao.insert(appData);
    }
}
