/*
 * Declares the Room database with one table per listed entity and four DAO getters. Room generates
 * the implementations of this class and of the getters.
 */
package cz.syrerio.app.service.repository.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.model.custom.rodinnepasy.RodinnePasyBranch;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasBranch;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasIZS;
import cz.syrerio.app.service.repository.local.appdata.AppDataDao;
import cz.syrerio.app.service.repository.local.rodinnepasy.RodinnePasyBranchesDao;
import cz.syrerio.app.service.repository.local.seniorpas.SeniorPasBranchesDao;
import cz.syrerio.app.service.repository.local.seniorpas.SeniorPasIZSDao;

/**
 * With version 1 and exportSchema false, Room writes no schema JSON. Changing any entity's fields
 * requires raising the version and supplying a migration, or opening an existing database fails.
 */
@Database(entities = { AppData.class, SeniorPasBranch.class, SeniorPasIZS.class, RodinnePasyBranch.class }, version = 1, exportSchema = false)
public abstract class LocalDB extends RoomDatabase {

    public abstract AppDataDao appDataDao();
    public abstract SeniorPasBranchesDao seniorPasBranchesDao();
    public abstract SeniorPasIZSDao seniorPasIZSDao();
    public abstract RodinnePasyBranchesDao rodinnePasyBranchesDao();
}
