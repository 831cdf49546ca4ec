/*
 * A single account row of five fields. setData parses positions 0 to 4 in the same order that
 * toString writes them, so a stored line reads back unchanged. PurchaseActivity counts spendable
 * points as bought plus bonus minus consumed.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

/**
 * The player's purse, shared by the company's games: finger points bought, given and spent, and gold.
 */
public class PersonalAccount {
    private String id;
    private int finger_money_count;
    private int bonus_finger_money;
    private int comsume_finger_money;
    private int golden_count;

    public PersonalAccount(String[] pItems) {
        // The constructor delegates to setData, so an existing object can be refilled in place
        // from a new line.
        setData(pItems);
    }

    public void setData(String[] pItems) {
        id = pItems[0];
        // A non-numeric field throws NumberFormatException, which stops DataTable.load at this
        // row.
        finger_money_count = Integer.parseInt(pItems[1]);
        bonus_finger_money = Integer.parseInt(pItems[2]);
        comsume_finger_money = Integer.parseInt(pItems[3]);
        golden_count = Integer.parseInt(pItems[4]);
    }

    public String getId() {
        return id;
    }

    public int getFinger_money_count() {
        return finger_money_count;
    }

    public int getBonus_finger_money() {
        return bonus_finger_money;
    }

    public int getComsume_finger_money() {
        return comsume_finger_money;
    }

    /**
     * Only the consumed points and the gold have setters; purchases change these two and leave the
     * bought and bonus counts alone.
     */
    public void setComsume_finger_money(int pComsume) {
        comsume_finger_money = pComsume;
    }

    public int getGolden_count() {
        return golden_count;
    }

    public void setGolden_count(int pGolden) {
        golden_count = pGolden;
    }

    public String toString() {
        return Utils.join(TablePath.SEPARATOR_ITEM, id, String.valueOf(finger_money_count), String.valueOf(bonus_finger_money),
                String.valueOf(comsume_finger_money), String.valueOf(golden_count));
    }
}
