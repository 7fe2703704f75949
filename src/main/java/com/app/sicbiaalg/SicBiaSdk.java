package com.app.sicbiaalg;

public class SicBiaSdk {

    public static SicBiaOut getResult(SicBiaAlgInInfJClass sbaiijc) {
        SicBiaAlgOutInfJClass sbaoijc = SicBiaAlgJCLinker.SicBiaAlgJCLink(sbaiijc);
        return new SicBiaOut()
                .setBIA_ALG_VERSION_ID(sbaoijc.getBIA_ALG_VERSION_ID())
                .setErrFlag(sbaoijc.getErrFlag())
                .setBMI(sbaoijc.getBMI() / 100.0)
                .setBFR(sbaoijc.getBFR() / 100.0)
                .setLBM(sbaoijc.getLBM() / 100.0)
                .setBWR(sbaoijc.getBWR() / 100.0)
                .setBMC(sbaoijc.getBMC() / 100.0)
                .setSLM(sbaoijc.getSLM() / 100.0)
                .setSMC(sbaoijc.getSMC() / 100.0)
                .setBPR(sbaoijc.getBPR() / 100.0)
                .setVFR(sbaoijc.getVFR() / 100.0)
                .setSBW(sbaoijc.getSBW() / 100.0)
                .setBMR(sbaoijc.getBMR())
                .setWTC(sbaoijc.getWTC() / 100.0)
                .setFTC(sbaoijc.getFTC() / 100.0)
                .setMTC(sbaoijc.getMTC() / 100.0)
                .setPhyAge(sbaoijc.getPhyAge())
                .setSCORE(sbaoijc.getSCORE())
                .setLevel_weight(sbaoijc.getBod_l())
                .setLevel_bmi(sbaoijc.getBmi_l())
                .setLevel_fatper(sbaoijc.getBfr_l())
                .setLevel_waterper(sbaoijc.getBwr_l())
                .setLevel_bone(sbaoijc.getBmc_l())
                .setLevel_muscle(sbaoijc.getSlm_l())
                .setLevel_skeletal(sbaoijc.getSmc_l())
                .setLevel_protein(sbaoijc.getBpr_l())
                .setLevel_vfr(sbaoijc.getVfr_l())
                .setLevel_bmr(sbaoijc.getBmr_l())
                .setBodyType(sbaoijc.getBodyType())
                .setBfw_l_dp(scaleToDoubles(sbaoijc.getBfw_l_dp(), 2))
                .setBmi_l_dp(scaleToDoubles(sbaoijc.getBmi_l_dp(), 2))
                .setBfr_l_dp(scaleToDoubles(sbaoijc.getBfr_l_dp(), 2))
                .setBwr_l_dp(scaleToDoubles(sbaoijc.getBwr_l_dp(), 2))
                .setBmc_l_dp(scaleToDoubles(sbaoijc.getBmc_l_dp(), 2))
                .setSlm_l_dp(scaleToDoubles(sbaoijc.getSlm_l_dp(), 2))
                .setSmc_l_dp(scaleToDoubles(sbaoijc.getSmc_l_dp(), 2))
                .setBpr_l_dp(scaleToDoubles(sbaoijc.getBpr_l_dp(), 2))
                .setVfr_l_dp(scaleToDoubles(sbaoijc.getVfr_l_dp(), 2))
                .setBmr_l_dp(scaleToDoubles(sbaoijc.getBmr_l_dp(), 0));
    }

    private static double[] scaleToDoubles(short[] shorts, int power) {
        double[] result = new double[shorts.length];
        for (int i = 0; i < shorts.length; i++) {
            result[i] = shorts[i] / Math.pow(10, power);
        }
        return result;
    }
}
