/*
 * Declares no queries; LocalDB_Impl hands out one empty implementation of it.
 */
package cz.syrerio.app.service.repository.local.rodinnepasy;

import androidx.room.Dao;

@Dao
public interface RodinnePasyBranchesDao {
}
