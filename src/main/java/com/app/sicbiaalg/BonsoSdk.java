/*
 * Converts the integer result of BiaAlgJCLinker.BiaAlgJCLink into a BonsoOut with decimal measures
 * and framed boundary lists, in one chained expression.
 */
package com.app.sicbiaalg;

public class BonsoSdk {

	public static BonsoOut buildOutput(BiaAlgInInfJClass input) {
		BiaAlgOutInfJClass originOutput = BiaAlgJCLinker.BiaAlgJCLink(input);
		// The literals 10.d and 100.d force floating-point division; with int literals, 253 / 10
		// would cut down to 25 instead of 25.3.
		return new BonsoOut().setBiaErrFlag(originOutput.getBiaErrFlag())
				.setBceErrFlag(originOutput.getBceErrFlag()).setBFR(originOutput.getBFR() / 10.d)
				.setBFC(originOutput.getBFC() / 10.d).setSLM(originOutput.getSLM() / 100.d)
				.setBMC(originOutput.getBMC() / 100.d).setBWC(originOutput.getBWC() / 10.d)
				.setBWR(originOutput.getBWR() / 10.d).setVFR(originOutput.getVFR() / 10.d)
				.setBMI(originOutput.getBMI() / 10.d).setSBW(originOutput.getSBW() / 10.d).setBMR(originOutput.getBMR())
				.setPhyAge(originOutput.getPhyAge()).setBfL(originOutput.getBf_l())
				.setBfrL(originOutput.getBfr_l()).setSlmL(originOutput.getSlm_l()).setBmcL(originOutput.getBmc_l())
				.setBwrL(originOutput.getBwr_l()).setVfrL(originOutput.getVfr_l()).setBmiL(originOutput.getBmi_l())
				.setBmrL(originOutput.getBmr_l()).setBodyType(originOutput.getBodyType())
				.setBfrLDp(scaleDp(originOutput.getBfr_l_dp(), 1)).setBfLDp(scaleDp(originOutput.getBf_l_dp(), 1))
				.setSlmLDp(scaleDp(originOutput.getSlm_l_dp(), 2)).setBmcLDp(scaleDp(originOutput.getBmc_l_dp(), 2))
				.setBwrLDp(scaleDp(originOutput.getBwr_l_dp(), 1)).setVfrLDp(scaleDp(originOutput.getVfr_l_dp(), 1))
				.setBmiLDp(scaleDp(originOutput.getBmi_l_dp(), 1))
				.setBmrLDp(new double[]{0, originOutput.getBmr_l_dp(), originOutput.getBmr_l_dp() * 1.5});
	}

	// Scales the level boundaries by 10^n, framed by 0 and 1.5 times the last boundary
	private static double[] scaleDp(short[] origin, int n) {
		// The two extra slots hold the framing points. origin must be non-null and non-empty,
		// since the read at index length - 1 throws on an empty array. With n = 1, {180, 250}
		// gives {0, 18.0, 25.0, 37.5}.
		double[] result = new double[origin.length + 2];
		result[0] = 0;
		for (int i = 0; i < origin.length; i++) {
			result[i + 1] = origin[i] / Math.pow(10, n);
		}
		result[origin.length + 1] = 1.5 * (origin[origin.length - 1] / Math.pow(10, n));
		return result;
	}
}
