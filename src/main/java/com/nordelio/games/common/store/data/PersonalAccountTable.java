/*
 * DataTable of PersonalAccount rows at T_PER_ACC_PATH under the "PersonalAccount" key; the list it
 * returns is the live row list, so edits to it are saved by write.
 */
package com.nordelio.games.common.store.data;

import java.util.ArrayList;

public class PersonalAccountTable extends DataTable<PersonalAccount> {
    public PersonalAccountTable() {
        super(TablePath.PERSONAL_PATH, TablePath.T_PER_ACC_PATH, "PersonalAccount");
    }

    @Override
    protected PersonalAccount newRow(String[] pItems) {
        return new PersonalAccount(pItems);
    }

    public ArrayList<PersonalAccount> getPersonalAccountList() {
        return mRows;
    }
}
