/*
 * Runs the body-composition algorithm through SicBiaAlgJCLinker and reshapes its raw output into a
 * SicBiaOut. It divides most measurements by 100 and converts each short array to doubles with
 * scaleToDoubles. getResult is the only entry point, and scaleToDoubles is its only helper.
 */
package com.app.sicbiaalg;

public class SicBiaSdk {

    public static SicBiaOut getResult(SicBiaAlgInInfJClass input) {
        // All the computation happens in this call; everything after it is a field-by-field copy
        // with scaling.
        SicBiaAlgOutInfJClass algOutput = SicBiaAlgJCLinker.SicBiaAlgJCLink(input);
        // Dividing by 100.0 gives a floating-point result even if a getter returns an integer
        // type, so 2350 becomes 23.5. BMR, PhyAge, SCORE, the level values and bodyType are copied
        // without division.
        return new SicBiaOut()
                .setBIA_ALG_VERSION_ID(algOutput.getBIA_ALG_VERSION_ID())
                .setErrFlag(algOutput.getErrFlag())
                .setBMI(algOutput.getBMI() / 100.0)
                .setBFR(algOutput.getBFR() / 100.0)
                .setLBM(algOutput.getLBM() / 100.0)
                .setBWR(algOutput.getBWR() / 100.0)
                .setBMC(algOutput.getBMC() / 100.0)
                .setSLM(algOutput.getSLM() / 100.0)
                .setSMC(algOutput.getSMC() / 100.0)
                .setBPR(algOutput.getBPR() / 100.0)
                .setVFR(algOutput.getVFR() / 100.0)
                .setSBW(algOutput.getSBW() / 100.0)
                .setBMR(algOutput.getBMR())
                .setWTC(algOutput.getWTC() / 100.0)
                .setFTC(algOutput.getFTC() / 100.0)
                .setMTC(algOutput.getMTC() / 100.0)
                .setPhyAge(algOutput.getPhyAge())
                .setSCORE(algOutput.getSCORE())
                .setLevel_weight(algOutput.getBod_l())
                .setLevel_bmi(algOutput.getBmi_l())
                .setLevel_fatper(algOutput.getBfr_l())
                .setLevel_waterper(algOutput.getBwr_l())
                .setLevel_bone(algOutput.getBmc_l())
                .setLevel_muscle(algOutput.getSlm_l())
                .setLevel_skeletal(algOutput.getSmc_l())
                .setLevel_protein(algOutput.getBpr_l())
                .setLevel_vfr(algOutput.getVfr_l())
                .setLevel_bmr(algOutput.getBmr_l())
                .setBodyType(algOutput.getBodyType())
                .setBfw_l_dp(scaleToDoubles(algOutput.getBfw_l_dp(), 2))
                .setBmi_l_dp(scaleToDoubles(algOutput.getBmi_l_dp(), 2))
                .setBfr_l_dp(scaleToDoubles(algOutput.getBfr_l_dp(), 2))
                .setBwr_l_dp(scaleToDoubles(algOutput.getBwr_l_dp(), 2))
                .setBmc_l_dp(scaleToDoubles(algOutput.getBmc_l_dp(), 2))
                .setSlm_l_dp(scaleToDoubles(algOutput.getSlm_l_dp(), 2))
                .setSmc_l_dp(scaleToDoubles(algOutput.getSmc_l_dp(), 2))
                .setBpr_l_dp(scaleToDoubles(algOutput.getBpr_l_dp(), 2))
                .setVfr_l_dp(scaleToDoubles(algOutput.getVfr_l_dp(), 2))
                .setBmr_l_dp(scaleToDoubles(algOutput.getBmr_l_dp(), 0));
    }

    /**
     * Divides every element by 10 to the given power, so power 2 turns 1850 into 18.5 and power 0
     * only widens the value to double. A null array throws NullPointerException at shorts.length,
     * and an empty one yields an empty result.
     */
    private static double[] scaleToDoubles(short[] shorts, int power) {
        double[] result = new double[shorts.length];
        for (int i = 0; i < shorts.length; i++) {
            // The short is widened before division, so negative values scale the same way and -250
            // becomes -2.5. The output keeps the input's order and length.
            result[i] = shorts[i] / Math.pow(10, power);
        }
        return result;
    }
}
