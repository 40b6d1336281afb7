// Stand-in for the bundled com.talrator SDK's constants: the store and carrier names its callers use.
package com.talrator.common;

public class Consts {

    /** Only a parameter type of viewMoreGames; no store is named by the callers. */
    public enum GameStore {
    }

    /** The carrier of the SIM, as Settings.getOperator tells it. */
    public enum Operators {
        ChinaMobile, ChinaUnicom, ChinaTelecom, Unknown
    }
}
