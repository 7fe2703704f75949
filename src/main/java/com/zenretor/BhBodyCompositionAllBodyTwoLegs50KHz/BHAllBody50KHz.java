/*
 * Declares a data holder for a full-body measurement at 50 kHz. Its public fields cover the
 * subject, five segment impedances in both coded and decoded form, and results with their range
 * boundaries, exercise values and per-segment muscle and fat figures. The only behaviour is the
 * native getBodyComposition, bound to a library that is loaded when the class is initialised. The
 * native side receives this instance, so the public fields are the only channel shown between Java
 * and that library. Fields start at 0 with no Java-side validation, and concurrent calls on one
 * instance share them.
 */
package com.zenretor.BhBodyCompositionAllBodyTwoLegs50KHz;

//全身50KHz
public class BHAllBody50KHz {
	//人体类型
	public int bhPeopleType;
	//性别
	public int bhSex;
	//身高，厘米
	public float bhHeightCm;
	//体重，千克
	public float bhWeightKg;
	//年龄
	public int bhAge;
	//左臂阻抗编码 50kHz
	public float bhZLeftArmEnCode;
	//右臂阻抗编码 50kHz
	public float bhZRightArmEnCode;
	//左腿阻抗编码 50kHz
	public float bhZLeftLegEnCode;
	//右腿阻抗编码 50kHz
	public float bhZRightLegEnCode;
	//左体(躯干)阻抗编码 50kHz
	public float bhZLeftBodyEnCode;
	//左臂阻抗 50kHz
	public float bhZLeftArmDeCode;
	//右臂阻抗 50kHz
	public float bhZRightArmDeCode;
	//左腿阻抗 50kHz
	public float bhZLeftLegDeCode;
	//右腿阻抗 50kHz
	public float bhZRightLegDeCode;
	//左体(躯干)阻抗 50kHz
	public float bhZLeftBodyDeCode;
	
	//身体年龄
	public int bhBodyAge;
	//身体得分
	public int bhBodyScore;
	//身体类型
	public int bhBodyType;
	//标准体重
	public float bhIdealWeightKg;
	//BMI
	public float bhBMI;
	/**
	 * Each ...List... group after a value holds plain numbers named for the two ratings they
	 * separate, and nothing in Java keeps them in order.
	 */
	public float bhBMIListUnderOrNormal;
	public float bhBMIListNormalOrOver;
	public float bhBMIListOverOrObese;
	//基础代谢
	public int bhBMR;
	/**
	 * Like bhBMR itself, these boundaries are ints rather than floats.
	 */
	public int bhBMRListUnderOrStandard;
	//内脏脂肪率，级
	public int bhVFAL;
	/**
	 * The visceral fat boundaries are ints, matching bhVFAL.
	 */
	public int bhVFALListStandardOrAlert;
	public int bhVFALListAlertOrDanger;
	//骨量
	public float bhBoneKg;
	public float bhBoneKgListUnderOrStandard;
	public float bhBoneKgListStandardOrExcellent;
	//身体脂肪率
	public float bhBodyFatRate;
	/**
	 * Body fat rate has four boundaries, which split it into five named bands, more than any other
	 * value here.
	 */
	public float bhBodyFatRateListUnderFatOrStandardMinus;
	public float bhBodyFatRateListStandardMinusOrStandardPlus;
	public float bhBodyFatRateListStandardPlusOrOverFat;
	public float bhBodyFatRateListOverFatOrObese;
	//脂肪量
	public float bhBodyFatKg;
	//去脂体重
	public float bhBodyFatFreeMassKg;
	//体水分
	public float bhWaterRate;
	public float bhWaterRateListUnderOrStandard;
	public float bhWaterRateListStandardOrExcellent;
	//肌肉量
	public float bhMuscleKg;
	public float bhMuscleKgListUnderOrStandard;
	public float bhMuscleKgListStandardOrExcellent;
	//肌肉率
	public float bhMuscleRate;
	//蛋白质率
	public float bhProteinRate;
	public float bhProteinRateListUnderOrStandard;
	public float bhProteinRateListStandardOrExcellent;
	//骨骼肌量
	public float bhSkeletalMuscleKg;
	public float bhSkeletalMuscleKgListUnderOrStandard;
	public float bhSkeletalMuscleKgListStandardOrExcellent;
	//体皮下脂肪率
	public float bhBodyFatSubCutRate;
	public float bhBodyFatSubCutRateListUnderOrStandard;
	public float bhBodyFatSubCutRateListStandardOrOver;
	//皮下脂肪量
	public float bhBodyFatSubCutKg;
	//各项运动
	public int bhWalking;
	/**
	 * Together with bhWalking above, these are eighteen separate int fields, one per activity,
	 * with no shared array.
	 */
	public int bhGolf;
	public int bhGateBall;
	public int bhTennis;
	public int bhBicycle;
	public int bhBasketball;
	public int bhSquash;
	public int bhRacketBall;
	public int bhTaekwondo;
	public int bhOrientalFencing;
	public int bhMountainClimbing;
	public int bhSwim;
	public int bhAerobic;
	public int bhJogging;
	public int bhFootball;
	public int bhRopeJumping;
	public int bhBadminton;
	public int bhTableTennis;
	
	//躯干肌肉率
	public float bhMuscleRateTrunk;
	//左腿肌肉率
    public float bhMuscleRateLeftLeg;
    //右腿肌肉率
    public float bhMuscleRateRightLeg;
    //左臂肌肉率
    public float bhMuscleRateLeftArm;
    //右臂肌肉率
    public float bhMuscleRateRightArm;
    //躯干脂肪率
    public float bhBodyFatRateTrunk;
    //左腿脂肪率
    public float bhBodyFatRateLeftLeg;
    //右腿脂肪率
    public float bhBodyFatRateRightLeg;
    //左臂脂肪率
    public float bhBodyFatRateLeftArm;
    //右臂脂肪率
    public float bhBodyFatRateRightArm;
    //躯干肌肉量
    public float bhMuscleKgTrunk;
    //左腿肌肉量
    public float bhMuscleKgLeftLeg;
    //右腿肌肉量
    public float bhMuscleKgRightLeg;
    //左臂肌肉量
    public float bhMuscleKgLeftArm;
    //右臂肌肉量
    public float bhMuscleKgRightArm;
    //躯干脂肪量
    public float bhBodyFatKgTrunk;
    //左腿脂肪量
    public float bhBodyFatKgLeftLeg;
    //右腿脂肪量
    public float bhBodyFatKgRightLeg;
    //左臂脂肪量
    public float bhBodyFatKgLeftArm;
    //右臂脂肪量
    public float bhBodyFatKgRightArm;
    
	/**
	 * Declared native, so its body is in the loaded library; it runs on this instance and returns
	 * an int. It cannot run before the library is found, because class initialisation loads the
	 * library first.
	 */
	public native int getBodyComposition();
	
	static {
		// Runs once, when the class is initialised. System.loadLibrary maps the name to the
		// platform's file name and searches the library path; if that fails it throws
		// UnsatisfiedLinkError and the class becomes unusable. BHTwoLegs50KHz loads the same name,
		// and a repeated load of a library that is already loaded is ignored.
		System.loadLibrary("BhBodyCompositionAllBodyTwoLegs50KHz");
	}
	
}
