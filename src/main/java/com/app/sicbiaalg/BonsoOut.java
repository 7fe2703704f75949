/*
 * Holds the decimal form of a body composition result, which BonsoSdk.buildOutput fills in one
 * chained expression. Measures are doubles already divided to their real scale, bfL stays an
 * integer level code, and the boundary lists are double arrays framed by 0 and an upper point.
 * There is no logic beyond field access, and the array accessors share the references they are
 * given.
 */
package com.app.sicbiaalg;

public class BonsoOut {

	/**
	 * BonsoSdk copies this as it is from BiaAlgOutInfJClass.getBiaErrFlag.
	 */
	private int biaErrFlag;
	/**
	 * This is the stored tenths divided by 10 by BonsoSdk, e.g. 25.3 from 253; bFC, bWC, bWR, vFR
	 * and sBW follow the same rule.
	 */
	private double bFR;
	private double bFC;
	/**
	 * sLM and bMC come from hundredths, so 3456 arrives here as 34.56.
	 */
	private double sLM;
	private double bMC;
	private double bWC;
	private double bWR;
	private double vFR;
	private double sBW;
	/**
	 * bMR and phyAge are whole numbers widened to double without any division.
	 */
	private double bMR;
	private double phyAge;
	/**
	 * A short code widened to double, so it still equals the original integer exactly.
	 */
	private double bodyType;
	/**
	 * Integer level code copied from the short bf_l of the source result.
	 */
	private int bfL;
	/**
	 * Each list BonsoSdk builds starts at 0 and ends at 1.5 times the last real boundary; with
	 * scaleDp and n = 1, {180, 250} arrives here as {0, 18.0, 25.0, 37.5}.
	 */
	private double[] bfLDp;
	private double[] bfrLDp;
	private double[] slmLDp;
	private double[] bmcLDp;
	private double[] bwrLDp;
	private double[] vfrLDp;
	private double[] bmiLDp;
	/**
	 * BonsoSdk builds this from three points: 0, the single BMR boundary and 1.5 times that
	 * boundary.
	 */
	private double[] bmrLDp;

	public int getBiaErrFlag() {
		return biaErrFlag;
	}

	/**
	 * Returns this so BonsoSdk can chain all the conversions into one expression; every setter
	 * here does the same.
	 */
	public BonsoOut setBiaErrFlag(int biaErrFlag) {
		this.biaErrFlag = biaErrFlag;
		return this;
	}

	public BonsoOut setBceErrFlag(int bceErrFlag) {

		return this;
	}

	public double getBFR() {
		return bFR;
	}

	public BonsoOut setBFR(double bFR) {
		this.bFR = bFR;
		return this;
	}

	public double getBFC() {
		return bFC;
	}

	public BonsoOut setBFC(double bFC) {
		this.bFC = bFC;
		return this;
	}

	public double getSLM() {
		return sLM;
	}

	public BonsoOut setSLM(double sLM) {
		this.sLM = sLM;
		return this;
	}

	public double getBMC() {
		return bMC;
	}

	public BonsoOut setBMC(double bMC) {
		this.bMC = bMC;
		return this;
	}

	public double getBWC() {
		return bWC;
	}

	public BonsoOut setBWC(double bWC) {
		this.bWC = bWC;
		return this;
	}

	public double getBWR() {
		return bWR;
	}

	public BonsoOut setBWR(double bWR) {
		this.bWR = bWR;
		return this;
	}

	public double getVFR() {
		return vFR;
	}

	public BonsoOut setVFR(double vFR) {
		this.vFR = vFR;
		return this;
	}

	public BonsoOut setBMI(double bMI) {

		return this;
	}

	public double getSBW() {
		return sBW;
	}

	public BonsoOut setSBW(double sBW) {
		this.sBW = sBW;
		return this;
	}

	public double getBMR() {
		return bMR;
	}

	public BonsoOut setBMR(double bMR) {
		this.bMR = bMR;
		return this;
	}

	public double getPhyAge() {
		return phyAge;
	}

	public BonsoOut setPhyAge(double phyAge) {
		this.phyAge = phyAge;
		return this;
	}

	public double getBfL() {
		return bfL;
	}

	public BonsoOut setBfL(int bfL) {
		this.bfL = bfL;
		return this;
	}

	public BonsoOut setBfrL(int bfrL) {

		return this;
	}

	public BonsoOut setSlmL(int slmL) {

		return this;
	}

	public BonsoOut setBmcL(int bmcL) {

		return this;
	}

	public BonsoOut setBwrL(int bwrL) {

		return this;
	}

	public BonsoOut setVfrL(int vfrL) {

		return this;
	}

	public BonsoOut setBmiL(int bmiL) {

		return this;
	}

	public BonsoOut setBmrL(int bmrL) {

		return this;
	}

	public double getBodyType() {
		return bodyType;
	}

	public BonsoOut setBodyType(double bodyType) {
		this.bodyType = bodyType;
		return this;
	}

	public double[] getBmiLDp() {
		return bmiLDp;
	}

	public BonsoOut setBmrLDp(double[] bmrLDp) {
		this.bmrLDp = bmrLDp;
		return this;
	}

	public double[] getBfrLDp() {
		return bfrLDp;
	}

	public BonsoOut setBfrLDp(double[] bfrLDp) {
		this.bfrLDp = bfrLDp;
		return this;
	}

	public double[] getSlmLDp() {
		return slmLDp;
	}

	public BonsoOut setSlmLDp(double[] slmLDp) {
		this.slmLDp = slmLDp;
		return this;
	}

	public double[] getBmcLDp() {
		return bmcLDp;
	}

	public BonsoOut setBmcLDp(double[] bmcLDp) {
		this.bmcLDp = bmcLDp;
		return this;
	}

	public double[] getBwrLDp() {
		return bwrLDp;
	}

	public BonsoOut setBwrLDp(double[] bwrLDp) {
		this.bwrLDp = bwrLDp;
		return this;
	}

	public double[] getVfrLDp() {
		return vfrLDp;
	}

	public BonsoOut setVfrLDp(double[] vfrLDp) {
		this.vfrLDp = vfrLDp;
		return this;
	}

	public double[] getBfLDp() {
		return bfLDp;
	}

	public BonsoOut setBmiLDp(double[] bmiLDp) {
		this.bmiLDp = bmiLDp;
		return this;
	}

	public double[] getBmrLDp() {
		return bmrLDp;
	}

	public BonsoOut setBfLDp(double[] bfLDp) {
		this.bfLDp = bfLDp;
		return this;
	}

}
