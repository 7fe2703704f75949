package chipsea.bias.v235;

/**
 * Stand-in for the Chipsea bias body-composition library v2.3.5 (CSBiasAPI), which no registry serves.
 * Written from its caller CsBiasBodyMetrics.withModeL with textbook formulas: fat-free mass from
 * height²/impedance, weight and sex (Sun et al. 2003), skeletal muscle (Janssen et al. 2000), BMR
 * Katch-McArdle, metabolic age from Mifflin-St Jeor. Input: sex 1 male / 0 female, age years, height cm,
 * weight and impedance x10. Result 0 ok, -2 weight, -3 sex, -4 age, -5 height, -6 impedance (then data all 0).
 */
public class CSBiasAPI {

    public static class CSBiasV235Resp {
        public int result;
        public CSBiasDataV235 data;
    }

    public static class CSBiasDataV235 {
        public double BFP;
        public double SLM;
        public double BWP;
        public double BMC;
        public double PP;
        public double SMM;
        public double BMI;
        public double SBW;
        public double MC;
        public double WC;
        public double FC;
        public double VFR;
        public int BMR;
        public int MA;
        public int SBC;
    }

    public static CSBiasV235Resp cs_bias_v235(int mode, int sex, int age, int height, int weight, int impedance, int version) {
        CSBiasV235Resp resp = new CSBiasV235Resp();
        CSBiasDataV235 d = new CSBiasDataV235();
        resp.data = d;
        boolean male = sex == 1;
        double w = weight / 10.0;
        double h = height;
        double z = impedance / 10.0;
        resp.result = w < 10 || w > 200 ? -2 : sex != 0 && sex != 1 ? -3 : age < 10 || age > 99 ? -4
                : h < 90 || h > 220 ? -5 : z < 200 || z > 1500 ? -6 : 0;
        if (resp.result != 0) {
            return resp;
        }
        double ffm = male ? -10.68 + 0.65 * h * h / z + 0.26 * w + 0.02 * z
                : -9.53 + 0.69 * h * h / z + 0.17 * w + 0.02 * z;
        double fat = Math.max(w - ffm, 0.03 * w);
        ffm = w - fat;
        double targetFat = male ? 14 : 27;
        d.BFP = fat / w * 100;
        d.BWP = 0.73 * ffm / w * 100;
        d.BMC = 0.05 * ffm;
        d.SLM = ffm - d.BMC;
        d.PP = 0.22 * ffm / w * 100;
        d.SMM = 0.401 * h * h / z + (male ? 3.825 : 0) - 0.071 * age + 5.102;
        d.BMI = w / (h * h / 10000);
        d.SBW = 22 * h * h / 10000;
        d.WC = d.SBW - w;
        d.FC = ffm / (1 - targetFat / 100) - w;
        d.MC = d.WC - d.FC;
        d.VFR = Math.max(1, (d.BFP - targetFat + 4) / 2 + (age - 20) / 10.0 + 1);
        d.BMR = (int) Math.round(370 + 21.6 * ffm);
        d.MA = (int) Math.max(18, Math.round(age + (10 * w + 6.25 * h - 5 * age + (male ? 5 : -161) - d.BMR) / 5));
        d.SBC = (int) Math.max(50, Math.round(100 - 2 * Math.abs(d.BFP - targetFat) - 2 * Math.abs(d.BMI - 22)));
        return resp;
    }
}
