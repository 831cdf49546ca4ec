/*
 * DataTable of PersonalPannier rows at T_PER_PAN_PATH under the "PersonalPannier" key; it returns
 * the live row list, so added rows are saved by write.
 */
package com.nordelio.games.common.store.data;

import java.util.ArrayList;

public class PersonalPannierTable extends DataTable<PersonalPannier> {
    public PersonalPannierTable() {
        super(TablePath.PERSONAL_PATH, TablePath.T_PER_PAN_PATH, "PersonalPannier");
    }

    @Override
    protected PersonalPannier newRow(String[] pItems) {
        return new PersonalPannier(pItems);
    }

    public ArrayList<PersonalPannier> getPersonalPannierList() {
        return mRows;
    }
}
