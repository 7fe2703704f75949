package com.app.sicbiaalg;

/**
 * Stand-in for the SicBia body-composition algorithm library (SicBiaAlgJCLinker), which no registry serves.
 * Written from its caller SicBiaSdk.getResult with textbook formulas: fat-free mass from height²/impedance,
 * weight and sex (Sun et al. 2003), skeletal muscle (Janssen et al. 2000), BMR Katch-McArdle, its boundary
 * 90% of Mifflin-St Jeor. Input: Sex 1 male / 0 female, Age years, Height cm, Weight 0.1 kg, Impedance ohm.
 * Outputs x100 (kg, %), BMR in kcal. Refused input gives ErrFlag bits 1 sex, 2 age, 4 height, 8 weight,
 * 16 impedance, with values and levels 0.
 */
public class SicBiaAlgJCLinker {

    public static SicBiaAlgOutInfJClass SicBiaAlgJCLink(SicBiaAlgInInfJClass in) {
        boolean male = in.getSex() == 1;
        int age = in.getAge();
        double h = in.getHeight();
        double w = in.getWeight() / 10.0;
        double z = in.getImpedance();
        double sbw = 22 * h * h / 10000;
        double mifflin = 10 * w + 6.25 * h - 5 * age + (male ? 5 : -161);
        double[] fatBounds = male ? new double[]{8, 20, 25} : new double[]{21, 33, 39};
        double bone = male ? (w < 60 ? 2.5 : w < 75 ? 2.9 : 3.2) : (w < 45 ? 1.8 : w < 60 ? 2.2 : 2.5);
        SicBiaAlgOutInfJClass out = new SicBiaAlgOutInfJClass();
        out.setBfw_l_dp(dp(sbw, fatBounds));
        out.setBmi_l_dp(dp(100, 18.5, 25, 30));
        out.setBfr_l_dp(dp(100, fatBounds));
        out.setBwr_l_dp(male ? dp(100, 55, 65) : dp(100, 45, 60));
        out.setBmc_l_dp(dp(100, bone * 0.9, bone * 1.1));
        out.setSlm_l_dp(male ? dp(sbw * 100, 0.70, 0.85) : dp(sbw * 100, 0.60, 0.75));
        out.setSmc_l_dp(male ? dp(100, 40, 50) : dp(100, 30, 40));
        out.setBpr_l_dp(dp(100, 16, 20));
        out.setVfr_l_dp(dp(100, 10, 15));
        out.setBmr_l_dp(dp(0.9, mifflin));
        int err = (in.getSex() != 0 && in.getSex() != 1 ? 1 : 0) | (age < 10 || age > 99 ? 2 : 0)
                | (h < 90 || h > 220 ? 4 : 0) | (w < 10 || w > 200 ? 8 : 0) | (z < 200 || z > 1500 ? 16 : 0);
        out.setErrFlag((byte) err);
        if (err != 0) {
            return out;
        }
        double ffm = male ? -10.68 + 0.65 * h * h / z + 0.26 * w + 0.02 * z
                : -9.53 + 0.69 * h * h / z + 0.17 * w + 0.02 * z;
        double fat = Math.max(w - ffm, 0.03 * w);
        ffm = w - fat;
        double bfr = fat / w * 100;
        double bmi = w / (h * h / 10000);
        double smm = 0.401 * h * h / z + (male ? 3.825 : 0) - 0.071 * age + 5.102;
        double targetFat = (fatBounds[0] + fatBounds[1]) / 2;
        double ftc = ffm / (1 - targetFat / 100) - w;
        short bmr = s(370 + 21.6 * ffm);
        out.setBMI(s(bmi * 100));
        out.setBFR(s(bfr * 100));
        out.setLBM(s(ffm * 100));
        out.setBWR(s(0.73 * ffm / w * 10000));
        out.setBMC(s(0.05 * ffm * 100));
        out.setSLM(s(0.95 * ffm * 100));
        out.setSMC(s(smm / w * 10000));
        out.setBPR(s(0.22 * ffm / w * 10000));
        out.setVFR(s(Math.max(1, (bfr - fatBounds[0] - 2) / 2 + (age - 20) / 10.0 + 1) * 100));
        out.setSBW(s(sbw * 100));
        out.setBMR(bmr);
        out.setWTC(s((sbw - w) * 100));
        out.setFTC(s(ftc * 100));
        out.setMTC(s((sbw - w - ftc) * 100));
        out.setPhyAge((byte) Math.max(18, Math.round(age + (mifflin - bmr) / 5)));
        out.setSCORE((byte) Math.max(50, Math.round(100 - 2 * Math.abs(bfr - targetFat) - 2 * Math.abs(bmi - 22))));
        out.setBod_l(level(s((w - sbw) / sbw * 10000), dp(100, -10, 10, 20)));
        out.setBfw_l(level(s(fat * 100), out.getBfw_l_dp()));
        out.setBmi_l(level(out.getBMI(), out.getBmi_l_dp()));
        out.setBfr_l(level(out.getBFR(), out.getBfr_l_dp()));
        out.setBwr_l(level(out.getBWR(), out.getBwr_l_dp()));
        out.setBmc_l(level(out.getBMC(), out.getBmc_l_dp()));
        out.setSlm_l(level(out.getSLM(), out.getSlm_l_dp()));
        out.setSmc_l(level(out.getSMC(), out.getSmc_l_dp()));
        out.setBpr_l(level(out.getBPR(), out.getBpr_l_dp()));
        out.setVfr_l(level(out.getVFR(), out.getVfr_l_dp()));
        out.setBmr_l(level(bmr, out.getBmr_l_dp()));
        // body type 1..9: fat level (low, normal, high) x 3 + muscle level (low, normal, high)
        out.setBodyType((byte) ((Math.min(out.getBfr_l(), 3) - 1) * 3 + out.getSlm_l()));
        return out;
    }

    private static short s(double value) {
        return (short) Math.round(value);
    }

    private static short[] dp(double scale, double... bounds) {
        short[] result = new short[bounds.length];
        for (int i = 0; i < bounds.length; i++) {
            result[i] = s(bounds[i] * scale);
        }
        return result;
    }

    // 1 below the first boundary, one more for each boundary reached
    private static byte level(short value, short[] bounds) {
        byte level = 1;
        for (short bound : bounds) {
            if (value >= bound) {
                level++;
            }
        }
        return level;
    }
}
