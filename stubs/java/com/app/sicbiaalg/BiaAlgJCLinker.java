package com.app.sicbiaalg;

/**
 * Stand-in for the Bonso BIA algorithm library (BiaAlgJCLinker), which no registry serves.
 * Written from its caller BonsoSdk.buildOutput: the same textbook model as the SicBiaAlgJCLinker stand-in
 * (BiaAlgInInfJClass is the same input), in the scales BonsoSdk divides by: ratios, BMI, SBW, VFR and
 * fat/water kg and fat-kg boundaries x10, SLM/BMC x100, BMR kcal. BiaErrFlag carries SicBia's ErrFlag bits,
 * BceErrFlag is 1 for a refused impedance.
 */
public class BiaAlgJCLinker {

    public static BiaAlgOutInfJClass BiaAlgJCLink(BiaAlgInInfJClass in) {
        SicBiaAlgOutInfJClass o = SicBiaAlgJCLinker.SicBiaAlgJCLink(in);
        BiaAlgOutInfJClass out = new BiaAlgOutInfJClass();
        out.setBiaErrFlag(o.getErrFlag());
        out.setBceErrFlag((o.getErrFlag() & 16) >> 4);
        out.setBFR(r10(o.getBFR()));
        out.setBFC((int) Math.round(o.getBFR() * in.getWeight() / 10000.0));
        out.setSLM(o.getSLM());
        out.setBMC(o.getBMC());
        out.setBWC((int) Math.round(o.getBWR() * in.getWeight() / 10000.0));
        out.setBWR(r10(o.getBWR()));
        out.setVFR(r10(o.getVFR()));
        out.setBMI(r10(o.getBMI()));
        out.setSBW(r10(o.getSBW()));
        out.setBMR(o.getBMR());
        out.setPhyAge(o.getPhyAge());
        out.setBf_l(o.getBfw_l());
        out.setBfr_l(o.getBfr_l());
        out.setSlm_l(o.getSlm_l());
        out.setBmc_l(o.getBmc_l());
        out.setBwr_l(o.getBwr_l());
        out.setVfr_l(o.getVfr_l());
        out.setBmi_l(o.getBmi_l());
        out.setBmr_l(o.getBmr_l());
        out.setBodyType(o.getBodyType());
        out.setBf_l_dp(r10(o.getBfw_l_dp()));
        out.setBfr_l_dp(r10(o.getBfr_l_dp()));
        out.setSlm_l_dp(o.getSlm_l_dp());
        out.setBmc_l_dp(o.getBmc_l_dp());
        out.setBwr_l_dp(r10(o.getBwr_l_dp()));
        out.setVfr_l_dp(r10(o.getVfr_l_dp()));
        out.setBmi_l_dp(r10(o.getBmi_l_dp()));
        out.setBmr_l_dp(o.getBmr_l_dp()[0]);
        return out;
    }

    private static short r10(int value) {
        return (short) Math.round(value / 10.0);
    }

    private static short[] r10(short[] values) {
        short[] result = new short[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = r10(values[i]);
        }
        return result;
    }
}
