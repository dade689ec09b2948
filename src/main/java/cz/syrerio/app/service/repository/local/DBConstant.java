package cz.syrerio.app.service.repository.local;

/**
 * Database file name and table names, shared as constants so code naming a table uses the same
 * string.
 */
public interface DBConstant {

    String DB_NAME = "database_app";

    String APP_DATA_TABLE_NAME = "app_data";

    String SENIOR_PAS_BRANCHES_TABLE_NAME = "senior_pas_branches";

    String SENIOR_PAS_IZS_TABLE_NAME = "senior_pas_izs";

    String RODINNE_PASY_BRANCHES_TABLE_NAME = "rodinne_pasy_branches";
}
