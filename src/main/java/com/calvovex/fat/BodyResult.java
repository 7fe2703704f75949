/*
 * Runs a body-composition analysis by handing BodyInput values to functions in a native library
 * and storing what they return in public fields. analyze first asks the native input check for a
 * code. On 0 it picks one of four parallel formula sets (classic male, classic female, A male, A
 * female) from formulaType and calls that set's functions in a fixed order, each later call taking
 * earlier results as arguments. The fields are instance state that each successful call
 * overwrites, so one object holds only the latest result, and a failed check leaves older values
 * in place. The library must load in the static initializer before any native call.
 */
package com.calvovex.fat;

import androidx.annotation.NonNull;

/**
 * Each native function below except the input check comes in a male and a female form, and the
 * whole list is repeated with an _A suffix; a successful analyze run calls exactly one of the four
 * copies of each function, chosen by formulaType.
 */
public class BodyResult {
    /**
     * Receives all five BodyInput fields unchanged; analyze treats 0 as a pass, skips every
     * formula on any other value, and hands whatever int this yields straight back to its caller.
     */
    private native int native_input_check_code(double weight, double height, int age, int activity, int formula);

    /****************************************************************************
     *            体成分分析整合方程 古典版本              *
     ****************************************************************************/
    /*
反推骨度kg  Weight 体重kg  stature身高cm  age年龄
*/
    private native double native_bone_kg_male(double Weight, double stature, int age, int Formula);

    /**
     * Both bone forms take weight, height and age from BodyInput, with activityLevel passed in the
     * Formula slot; the result becomes bone, which the muscle, water, body-fat and bone-rate calls
     * then read, so bone runs first in every branch.
     */
    private native double native_bone_kg_female(double Weight, double stature, int age, int Formula);

    /*
反推失去水分肌肉kg  weight 体重kg  height 身高cm  age 年龄  bone_kg 骨度kg
*/
    private native double native_muscle_kg_male(double weight, double height, int age, int Formula, double bone_kg);

    /**
     * The bone argument is the value the same branch has just stored in bone; muscle in turn feeds
     * water, protein, skeletal muscle, body fat, bmr and the muscle rate, making it the most
     * reused intermediate.
     */
    private native double native_muscle_kg_female(double weight, double height, int age, int Formula, double bone_kg);

    /*反推水分含量kg  muscle_kg 肌肉kg  bone_kg 骨度kg  stature 身高cm*/
    private native double native_water_kg_male(double muscle_kg, double bone_kg, double stature);

    /**
     * Takes the muscle and bone values from the two earlier calls plus the raw height; the protein
     * call reuses its output, so water has to be assigned before protein.
     */
    private native double native_water_kg_female(double muscle_kg, double bone_kg, double stature);

    /* 蛋白质含量计算
muscle_kg  肌肉
water_kg   水分
stature     身高
*/
    private native double native_pronata_kg_male(double muscle_kg, double water_kg, double stature);

    /**
     * Reads both muscle and the water just computed; the stored protein later feeds the pronata
     * rate call.
     */
    private native double native_pronata_kg_female(double muscle_kg, double water_kg, double stature);

    /*  骨骼肌kg计算
muscle_kg   肌肉
*/
    private native double native_skeletal_muscle_kg_male(double muscle_kg);

    /**
     * Depends only on muscle; its output is passed on only to the skeletal muscle rate call.
     */
    private native double native_skeletal_muscle_kg_female(double muscle_kg);

    /*  脂肪含量kg
stature  身高
muscle_kg  肌肉
bone_kg    骨度
*/
    private native double native_body_fat_kg_male(double stature, double muscle_kg, double bone_kg);

    /**
     * The argument order differs from the muscle calls: height first, then muscle, then bone. The
     * result feeds subcutaneous fat, the fat-free standard weight and the body fat rate.
     */
    private native double native_body_fat_kg_female(double stature, double muscle_kg, double bone_kg);

    /*  皮下脂肪  body_fat_kg 脂肪kg*/
    private native double native_bodyfat_subcut_male(double body_fat_kg);

    /**
     * Its single input is bodyFat, so any change in the body-fat result shifts subcutFat and
     * subcutFatRate with it.
     */
    private native double native_bodyfat_subcut_female(double body_fat_kg);

    /*基础代谢计算  muscle_kg 肌肉kg*/
    private native double native_bmr_male(double muscle_kg);

    /**
     * Computed from muscle alone; bmr is later passed to both the body score and the body age
     * calls.
     */
    private native double native_bmr_female(double muscle_kg);

    /*内脏脂肪等级计算*/
    private native double native_if_male(double Weight, double stature, int age);

    /**
     * Like bone, BMI and standard weight, this pair reads only raw inputs; its output goes to
     * visceralFat and no other call reads it.
     */
    private native double native_if_female(double Weight, double stature, int age);
/*BMI计算*/
    private native double native_bmi_male(double Weight, double stature);

    /**
     * Weight and height go in as given, and the body score call consumes the stored bmi.
     * native_bmi_female is also the one function analyze calls outside the formula branches, on
     * some failed-check codes.
     */
    private native double native_bmi_female(double Weight, double stature);

    /*标准体重计算*/
    private native double native_standweigh_male(double Weight);

    /**
     * Receives only weight, not height, in this Java signature; the result lands in standardWeight
     * and no later call uses it.
     */
    private native double native_standweigh_female(double Weight);

    /*去脂标准体重*/
    private native double native_nofatstandweigh_male(double stature, double body_fat_kg);

    /**
     * Takes height and the bodyFat computed earlier in the same branch, so it must stay after the
     * body-fat call; its result is only stored in noFatStandWeight.
     */
    private native double native_nofatstandweigh_female(double stature, double body_fat_kg);


/*身体得分*/
    private native double native_bodyscore_male(double bmi, double bmr);

    /**
     * Needs both bmi and bmr, which each branch assigns a few steps earlier; because these are
     * fields, calling this before them would reuse the previous run's values rather than fail.
     */
    private native double native_bodyscore_female(double bmi, double bmr);

    /*身体各项指标比率计算*/
    /*骨度比率，骨度占比总重量比率*/
    private native double native_bone_kg_rate_male(double bone_kg, double stature);

    /**
     * Takes bone and height; this call and every rate call below pass height but not weight from
     * Java.
     */
    private native double native_bone_kg_rate_female(double bone_kg, double stature);

    /*肌肉比率*/
    private native double native_muscle_kg_rate_male(double muscle_kg, double stature);

    /**
     * muscleRate drives two later calls, muscle control and muscle type, so it has to be assigned
     * before both.
     */
    private native double native_muscle_kg_rate_female(double muscle_kg, double stature);

    /*蛋白质比率 Protein*/
    private native double native_pronata_kg_rate_male(double protein_kg, double stature);

    /**
     * Input is the protein field set by the earlier pronata call; the result is stored in
     * proteinRate.
     */
    private native double native_pronata_kg_rate_female(double protein_kg, double stature);

    /*水含量比率*/
    private native double native_water_kg_rate_male(double water_kg, double stature);

    /**
     * Fed the water field together with height; the output goes to waterRate only.
     */
    private native double native_water_kg_rate_female(double water_kg, double stature);

    /*骨骼肌比率*/
    private native double native_skeletal_muscle_kg_rate_rate_male(double skeletal_muscle_kg, double stature);

    /**
     * Like every native method here, its Java name and parameter types must match what the library
     * binds, so the doubled rate_rate is kept exactly as it stands.
     */
    private native double native_skeletal_muscle_kg_rate_rate_female(double skeletal_muscle_kg, double stature);

    /*脂肪比率*/
    private native double native_body_fat_kg_rate_male(double body_fat_kg, double stature, int age, int Formula);

    /**
     * Besides bodyFat and height it takes age and the activityLevel passed as Formula; its output,
     * bodyFatRate, feeds body age, fat control and fat type, the widest fan-out among the rates.
     */
    private native double native_body_fat_kg_rate_female(double body_fat_kg, double stature, int age, int Formula);

    /*身体年龄估计*/
    private native double native_body_age_male(double body_fat_rate, int age, double bmr, int Formula);

    /**
     * Combines bodyFatRate and bmr from earlier steps with age and activityLevel, so it comes
     * after both are set in the same run.
     */
    private native double native_body_age_female(double body_fat_rate, int age, double bmr, int Formula);

    /*计算皮下脂肪百分比*/
    private native double native_bodyfat_subcut_rate_male(double subcut_fat_kg, double stature);

    /**
     * Pairs the subcutFat field with height; the output goes to subcutFatRate.
     */
    private native double native_bodyfat_subcut_rate_female(double subcut_fat_kg, double stature);

    /*肌肉控制分析*/
    private native double native_muscle_kg_control_male(double muscle_rate, double stature);

    /**
     * Takes the rate, not the kg value: muscleRate rather than muscle is passed here.
     */
    private native double native_muscle_kg_control_female(double muscle_rate, double stature);

    /*脂肪控制分析*/
    private native double native_bodyfat_kg_control_male(double body_fat_rate, double stature);

    /**
     * Likewise takes bodyFatRate instead of bodyFat; the output goes to bodyFatControl.
     */
    private native double native_bodyfat_kg_control_female(double body_fat_rate, double stature);


    /*身体脂肪型判断*/
    private native int native_body_fat_type_male(int age, double Fat_percent_rate);

    /**
     * Returns an int class rather than a double; the arguments are age then bodyFatRate, and the
     * result is one of the two inputs to the overall body type.
     */
    private native int native_body_fat_type_female(int age, double Fat_percent_rate);

    /*肌肉症型判断*/
    private native int native_muscle_type_male(double muscle_percent_rate);

    /**
     * Classifies from muscleRate alone; the int it returns is the second input to the overall body
     * type.
     */
    private native int native_muscle_type_female(double muscle_percent_rate);

    /*总体身体型判断*/
    private native int native_body_type_male(int body_fat_type, int muscle_type);

    /**
     * Called last in every branch, since it reads the bodyFatType and muscleType fields assigned
     * just before it.
     */
    private native int native_body_type_female(int body_fat_type, int muscle_type);

    /****************************************************************************
     *            体成分分析整合方程   新版A             *
     ****************************************************************************/

    /*
反推骨度kg  Weight 体重kg  stature身高cm  age年龄
*/
    private native double native_bone_kg_male_A(double Weight, double stature, int age, int Formula);

    /**
     * The A set repeats the classic signatures one for one with an _A suffix; only formulaType 2
     * (male) and the fallback branch for any other unmatched formulaType (female) call them.
     */
    private native double native_bone_kg_female_A(double Weight, double stature, int age, int Formula);

    /*
反推失去水分肌肉kg  weight 体重kg  height 身高cm  age 年龄  bone_kg 骨度kg
*/
    private native double native_muscle_kg_male_A(double weight, double height, int age, int Formula, double bone_kg);

    /**
     * As in the classic set, the bone argument is the value the A bone call just produced; each
     * branch uses a single set throughout, so analyze never mixes classic and A intermediates.
     */
    private native double native_muscle_kg_female_A(double weight, double height, int age, int Formula, double bone_kg);

    /*反推水分含量kg  muscle_kg 肌肉kg  bone_kg 骨度kg  stature 身高cm*/
    private native double native_water_kg_male_A(double muscle_kg, double bone_kg, double stature);

    /**
     * Reads the A-series muscle and bone with height, and precedes the A protein call that
     * consumes its result.
     */
    private native double native_water_kg_female_A(double muscle_kg, double bone_kg, double stature);

    /* 蛋白质含量计算
muscle_kg  肌肉
water_kg   水分
stature     身高
*/
    private native double native_pronata_kg_male_A(double muscle_kg, double water_kg, double stature);

    /**
     * Fed the A muscle and water values and stored in protein just as in the classic branches, so
     * the fields alone do not record which set produced them.
     */
    private native double native_pronata_kg_female_A(double muscle_kg, double water_kg, double stature);

    /*  骨骼肌kg计算
muscle_kg   肌肉
*/
    private native double native_skeletal_muscle_kg_male_A(double muscle_kg);

    /**
     * Takes only the A muscle value; its result feeds the A skeletal muscle rate.
     */
    private native double native_skeletal_muscle_kg_female_A(double muscle_kg);

    /*  脂肪含量kg
stature  身高
muscle_kg  肌肉
bone_kg    骨度
*/
    private native double native_body_fat_kg_male_A(double stature, double muscle_kg, double bone_kg);

    /**
     * Same height, muscle, bone argument order as the classic body-fat call.
     */
    private native double native_body_fat_kg_female_A(double stature, double muscle_kg, double bone_kg);

    /*  皮下脂肪  body_fat_kg 脂肪kg*/
    private native double native_bodyfat_subcut_male_A(double body_fat_kg);

    /**
     * Derived from the A bodyFat only.
     */
    private native double native_bodyfat_subcut_female_A(double body_fat_kg);

    /*基础代谢计算  muscle_kg 肌肉kg*/
    private native double native_bmr_male_A(double muscle_kg);

    /**
     * A-series bmr from muscle alone; it later goes into the A body score and A body age.
     */
    private native double native_bmr_female_A(double muscle_kg);

    /*内脏脂肪等级计算*/
    private native double native_if_male_A(double Weight, double stature, int age);

    /**
     * Reads raw weight, height and age, independent of the earlier A results.
     */
    private native double native_if_female_A(double Weight, double stature, int age);
/*BMI计算*/
    private native double native_bmi_male_A(double Weight, double stature);

    /**
     * Used only in the formulaType 2 and fallback branches; the failed-check path calls the
     * classic female BMI, not this one.
     */
    private native double native_bmi_female_A(double Weight, double stature);

    /*标准体重计算*/
    private native double native_standweigh_male_A(double Weight);

    /**
     * Weight-only input, like its classic counterpart.
     */
    private native double native_standweigh_female_A(double Weight);

    /*去脂标准体重*/
    private native double native_nofatstandweigh_male_A(double stature, double body_fat_kg);

    /**
     * Needs the A bodyFat, so it stays after the A body-fat call.
     */
    private native double native_nofatstandweigh_female_A(double stature, double body_fat_kg);

    /*身体得分*/
    private native double native_bodyscore_male_A(double bmi, double bmr);

    /**
     * Reads the A bmi and bmr fields assigned earlier in the same branch.
     */
    private native double native_bodyscore_female_A(double bmi, double bmr);

    /*身体各项指标比率计算*/
    /*骨度比率，骨度占比总重量比率*/
    private native double native_bone_kg_rate_male_A(double bone_kg, double stature);

    /**
     * Output goes to a local variable, not a field, as in the classic branches.
     */
    private native double native_bone_kg_rate_female_A(double bone_kg, double stature);

    /*肌肉比率*/
    private native double native_muscle_kg_rate_male_A(double muscle_kg, double stature);

    /**
     * Output is the A muscleRate, later read by the A muscle control and muscle type calls.
     */
    private native double native_muscle_kg_rate_female_A(double muscle_kg, double stature);

    /*蛋白质比率 Protein*/
    private native double native_pronata_kg_rate_male_A(double protein_kg, double stature);

    /**
     * Takes the protein field written by the A pronata call in the same branch.
     */
    private native double native_pronata_kg_rate_female_A(double protein_kg, double stature);

    /*水含量比率*/
    private native double native_water_kg_rate_male_A(double water_kg, double stature);

    /**
     * Takes the A water field and height.
     */
    private native double native_water_kg_rate_female_A(double water_kg, double stature);

    /*骨骼肌比率*/
    private native double native_skeletal_muscle_kg_rate_rate_male_A(double skeletal_muscle_kg, double stature);

    /**
     * Takes the A skeletalMuscle field and height.
     */
    private native double native_skeletal_muscle_kg_rate_rate_female_A(double skeletal_muscle_kg, double stature);

    /*脂肪比率*/
    private native double native_body_fat_kg_rate_male_A(double body_fat_kg, double stature, int age, int Formula);

    /**
     * Same four-argument shape as the classic fat rate, with activityLevel as Formula; the A body
     * age, fat control and fat type all read its output.
     */
    private native double native_body_fat_kg_rate_female_A(double body_fat_kg, double stature, int age, int Formula);

    /*身体年龄估计*/
    private native double native_body_age_male_A(double body_fat_rate, int age, double bmr, int Formula);

    /**
     * Placed after both the A fat rate and the A bmr, since it reads both.
     */
    private native double native_body_age_female_A(double body_fat_rate, int age, double bmr, int Formula);

    /*计算皮下脂肪百分比*/
    private native double native_bodyfat_subcut_rate_male_A(double subcut_fat_kg, double stature);

    /**
     * Takes the A subcutFat field and height.
     */
    private native double native_bodyfat_subcut_rate_female_A(double subcut_fat_kg, double stature);

    /*肌肉控制分析*/
    private native double native_muscle_kg_control_male_A(double muscle_rate, double stature);

    /**
     * Takes the A muscleRate, not the muscle kg value.
     */
    private native double native_muscle_kg_control_female_A(double muscle_rate, double stature);

    /*脂肪控制分析*/
    private native double native_bodyfat_kg_control_male_A(double body_fat_rate, double stature);

    /**
     * Takes the A bodyFatRate, not the bodyFat kg value.
     */
    private native double native_bodyfat_kg_control_female_A(double body_fat_rate, double stature);


    /*身体脂肪型判断*/
    private native int native_body_fat_type_male_A(int age, double Fat_percent_rate);

    /**
     * Int class from age and the A bodyFatRate; feeds the A body type.
     */
    private native int native_body_fat_type_female_A(int age, double Fat_percent_rate);

    /*肌肉症型判断*/
    private native int native_muscle_type_male_A(double muscle_percent_rate);

    /**
     * Int class from the A muscleRate; the other input to the A body type.
     */
    private native int native_muscle_type_female_A(double muscle_percent_rate);

    /*总体身体型判断*/
    private native int native_body_type_male_A(int body_fat_type, int muscle_type);

    /**
     * Last call of the A branches, reading the two A type fields set just before it.
     */
    private native int native_body_type_female_A(int body_fat_type, int muscle_type);


    static {
        // Runs once when the class is initialized, before any native method can be bound; if the
        // library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class fails to
        // initialize.
        System.loadLibrary("CalvoVex_BodyFat");
    }

    //体成分测量结果
    public double bmi;                 //bmi
    /**
     * Like every result field here it is public, so callers read it directly after analyze returns
     * 0; a failed check does not reset it. Set from muscle, and an input to bodyScore and bodyAge.
     */
    public double bmr;                 //基础代谢 Basal Metabolism Rate
    /**
     * First value computed in each branch; muscle, water and bodyFat are derived from it.
     */
    public double bone;               //骨量 kg
    /**
     * Depends on bone, and is in turn the base for water, protein, skeletalMuscle, bodyFat, bmr
     * and muscleRate.
     */
    public double muscle;             //肌肉 kg
    /**
     * From muscle and height; drives muscleControl and muscleType.
     */
    public double muscleRate;
    /**
     * From muscle and water.
     */
    public double protein;            //蛋白质 kg  Protein
    /**
     * From protein and height.
     */
    public double proteinRate;        //  Percentage of protein
    /**
     * From muscle, bone and height.
     */
    public double water;               //水分 kg
    /**
     * From water and height.
     */
    public double waterRate;           //水分百分比
    /**
     * From muscle only.
     */
    public double skeletalMuscle;     //骨骼肌含量
    /**
     * From skeletalMuscle and height.
     */
    public double skeletalMuscleRate; //骨骼肌率
    /**
     * From height, muscle and bone; source of subcutFat, noFatStandWeight and bodyFatRate.
     */
    public double bodyFat;             //脂肪 kg
    /**
     * From bodyFat, height, age and activityLevel; read by bodyAge, bodyFatControl and
     * bodyFatType.
     */
    public double bodyFatRate;         //体脂率 fat_percentage
    /**
     * From bodyFat alone.
     */
    public double subcutFat;          //皮下脂肪 kg  Subcutaneous fat
    /**
     * From subcutFat and height.
     */
    public double subcutFatRate;      //皮下脂肪百分比
    /**
     * From weight alone.
     */
    public double standardWeight;     //标准体重 kg  Standard weigh
    /**
     * From height and bodyFat.
     */
    public double noFatStandWeight;   //去脂标准体重 kg
    /**
     * From muscleRate and height.
     */
    public double muscleControl;      //肌肉控制kg
    /**
     * From bodyFatRate and height.
     */
    public double bodyFatControl;     //脂肪控制 kg
    /**
     * From raw weight, height and age; no other output depends on it.
     */
    public double visceralFat;       //内脏脂肪等级
    /**
     * From bodyFatRate, age, bmr and activityLevel.
     */
    public double bodyAge;             //身体年龄 岁
    /**
     * From bmi and bmr.
     */
    public double bodyScore;           //身体得分分数
    /**
     * Int class from age and bodyFatRate; one input to bodyType.
     */
    public int bodyFatType;            //肥胖等级
    /**
     * Int class from muscleRate; the other input to bodyType.
     */
    public int muscleType;           //肌肉等级
    /**
     * Combines bodyFatType and muscleType, and is set last in each branch.
     */
    public int bodyType;           //身体评分等级


    /****************************************************************************
     *                        统一调用入口
     * 说明：先校验输入，校验通过时按 formulaType 选择方程
     * 0 男性，1 女性，2 男性 A，其他 女性 A
     * 返回输入校验码，0 表示计算成功
     ****************************************************************************/

    public int analyze(@NonNull BodyInput bodyInput) {
        // The check sees the same five values as the formulas, with activityLevel in its activity
        // slot, and runs before any field is written.
        int code = native_input_check_code(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel, bodyInput.formulaType);
        // Only a zero code reaches the formula branches; every other code falls through to the
        // bmi-only path below or changes nothing.
        if (code == 0) {
            // 0 selects the classic male set, 1 classic female, 2 the A male set, and any other
            // value that passed the check, such as 3 or -1, the A female set. Each branch keeps
            // one dependency order, from bone and muscle through the rates to the final body type.
            // Because results live in fields, moving a call above the one that assigns its input
            // still compiles but reads the previous run's value.
            if (bodyInput.formulaType == 0) {
                /****************************************************************************
                 *                        男性身体成分分析
                 ****************************************************************************/

                //骨量
                bone = native_bone_kg_male(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //肌肉
                muscle = native_muscle_kg_male(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel, bone);

                //水分
                water = native_water_kg_male(muscle, bone, bodyInput.height);

                //蛋白质
                protein = native_pronata_kg_male(muscle, water, bodyInput.height);

                //骨骼肌
                skeletalMuscle = native_skeletal_muscle_kg_male(muscle);

                //脂肪
                bodyFat = native_body_fat_kg_male(bodyInput.height, muscle, bone);

                //皮下脂肪
                subcutFat = native_bodyfat_subcut_male(bodyFat);

                //基础代谢
                bmr = native_bmr_male(muscle);

                //内脏脂肪等级
                visceralFat = native_if_male(bodyInput.weight, bodyInput.height, bodyInput.age);

                //BMI得肥胖度，数值为浮点，如需求取整数，自己剔除
                bmi = native_bmi_male(bodyInput.weight, bodyInput.height);

                //标准体重计算
                standardWeight = native_standweigh_male(bodyInput.weight);

                //去脂标准体重
                noFatStandWeight = native_nofatstandweigh_male(bodyInput.height, bodyFat);//去脂标准体重

                //身体得分
                bodyScore = native_bodyscore_male(bmi, bmr);

                /****************************************************************************
                 *                         3、身体各项指标百分比计算 *
                 ****************************************************************************/
                //骨度比率，骨度占比总重量比率
                double bone_kg_rate = native_bone_kg_rate_male(bone, bodyInput.height);

                //肌肉比率
                muscleRate = native_muscle_kg_rate_male(muscle, bodyInput.height);

                //蛋白质比率 Protein
                proteinRate = native_pronata_kg_rate_male(protein, bodyInput.height);

                //水含量比率
                waterRate = native_water_kg_rate_male(water, bodyInput.height);

                //骨骼肌比率
                skeletalMuscleRate = native_skeletal_muscle_kg_rate_rate_male(skeletalMuscle, bodyInput.height);

                //脂肪比率
                bodyFatRate = native_body_fat_kg_rate_male(bodyFat, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //身体年龄估计
                bodyAge = native_body_age_male(bodyFatRate, bodyInput.age, bmr, bodyInput.activityLevel);

                //计算皮下脂肪百分比
                subcutFatRate = native_bodyfat_subcut_rate_male(subcutFat, bodyInput.height);

                //肌肉控制分析
                muscleControl = native_muscle_kg_control_male(muscleRate, bodyInput.height);

                //脂肪控制分析
                bodyFatControl = native_bodyfat_kg_control_male(bodyFatRate, bodyInput.height);

                //身体脂肪型判断
                bodyFatType = native_body_fat_type_male(bodyInput.age, bodyFatRate);

                //肌肉症型判断
                muscleType = native_muscle_type_male(muscleRate);

                //总体身体型判断
                bodyType = native_body_type_male(bodyFatType, muscleType);
            } else if (bodyInput.formulaType == 1) {
                /****************************************************************************
                 *                                女性身体成分分析
                 ****************************************************************************/

                //骨量
                bone = native_bone_kg_female(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //肌肉
                muscle = native_muscle_kg_female(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel, bone);

                //水分
                water = native_water_kg_female(muscle, bone, bodyInput.height);

                //蛋白质
                protein = native_pronata_kg_female(muscle, water, bodyInput.height);

                //骨骼肌
                skeletalMuscle = native_skeletal_muscle_kg_female(muscle);

                //脂肪
                bodyFat = native_body_fat_kg_female(bodyInput.height, muscle, bone);

                //皮下脂肪
                subcutFat = native_bodyfat_subcut_female(bodyFat);

                //基础代谢
                bmr = native_bmr_female(muscle);

                //内脏脂肪等级
                visceralFat = native_if_female(bodyInput.weight, bodyInput.height, bodyInput.age);

                //BMI得肥胖度，数值为浮点，如需求取整数，自己剔除
                bmi = native_bmi_female(bodyInput.weight, bodyInput.height);

                //标准体重计算
                standardWeight = native_standweigh_female(bodyInput.weight);

                //去脂标准体重
                noFatStandWeight = native_nofatstandweigh_female(bodyInput.height, bodyFat);//去脂标准体重

                //身体得分
                bodyScore = native_bodyscore_female(bmi, bmr);

                /****************************************************************************
                 *                                  3、身体各项指标百分比计算
                 ****************************************************************************/
                //骨度比率，骨度占比总重量比率
                double bone_kg_rate = native_bone_kg_rate_female(bone, bodyInput.height);

                //肌肉比率
                muscleRate = native_muscle_kg_rate_female(muscle, bodyInput.height);

                //蛋白质比率 Protein
                proteinRate = native_pronata_kg_rate_female(protein, bodyInput.height);

                //水含量比率
                waterRate = native_water_kg_rate_female(water, bodyInput.height);

                //骨骼肌比率
                skeletalMuscleRate = native_skeletal_muscle_kg_rate_rate_female(skeletalMuscle, bodyInput.height);

                //脂肪比率
                bodyFatRate = native_body_fat_kg_rate_female(bodyFat, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //身体年龄估计
                bodyAge = native_body_age_female(bodyFatRate, bodyInput.age, bmr, bodyInput.activityLevel);

                //计算皮下脂肪百分比
                subcutFatRate = native_bodyfat_subcut_rate_female(subcutFat, bodyInput.height);

                //肌肉控制分析
                muscleControl = native_muscle_kg_control_female(muscleRate, bodyInput.height);

                //脂肪控制分析
                bodyFatControl = native_bodyfat_kg_control_female(bodyFatRate, bodyInput.height);

                //身体脂肪型判断
                bodyFatType = native_body_fat_type_female(bodyInput.age, bodyFatRate);

                //肌肉症型判断
                muscleType = native_muscle_type_female(muscleRate);

                //总体身体型判断
                bodyType = native_body_type_female(bodyFatType, muscleType);
            } else if (bodyInput.formulaType == 2) { //执行 男 A 系列
                /****************************************************************************
                 *                        男性身体成分分析 A
                 ****************************************************************************/

                //骨量
                bone = native_bone_kg_male_A(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //肌肉
                muscle = native_muscle_kg_male_A(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel, bone);

                //水分
                water = native_water_kg_male_A(muscle, bone, bodyInput.height);

                //蛋白质
                protein = native_pronata_kg_male_A(muscle, water, bodyInput.height);

                //骨骼肌
                skeletalMuscle = native_skeletal_muscle_kg_male_A(muscle);

                //脂肪
                bodyFat = native_body_fat_kg_male_A(bodyInput.height, muscle, bone);

                //皮下脂肪
                subcutFat = native_bodyfat_subcut_male_A(bodyFat);

                //基础代谢
                bmr = native_bmr_male_A(muscle);

                //内脏脂肪等级
                visceralFat = native_if_male_A(bodyInput.weight, bodyInput.height, bodyInput.age);

                //BMI得肥胖度，数值为浮点，如需求取整数，自己剔除
                bmi = native_bmi_male_A(bodyInput.weight, bodyInput.height);

                //标准体重计算
                standardWeight = native_standweigh_male_A(bodyInput.weight);

                //去脂标准体重
                noFatStandWeight = native_nofatstandweigh_male_A(bodyInput.height, bodyFat);//去脂标准体重

                //身体得分
                bodyScore = native_bodyscore_male_A(bmi, bmr);

                /****************************************************************************
                 *                         3、身体各项指标百分比计算 A
                 ****************************************************************************/
                //骨度比率，骨度占比总重量比率
                double bone_kg_rate = native_bone_kg_rate_male_A(bone, bodyInput.height);

                //肌肉比率
                muscleRate = native_muscle_kg_rate_male_A(muscle, bodyInput.height);

                //蛋白质比率 Protein
                proteinRate = native_pronata_kg_rate_male_A(protein, bodyInput.height);

                //水含量比率
                waterRate = native_water_kg_rate_male_A(water, bodyInput.height);

                //骨骼肌比率
                skeletalMuscleRate = native_skeletal_muscle_kg_rate_rate_male_A(skeletalMuscle, bodyInput.height);

                //脂肪比率
                bodyFatRate = native_body_fat_kg_rate_male_A(bodyFat, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //身体年龄估计
                bodyAge = native_body_age_male_A(bodyFatRate, bodyInput.age, bmr, bodyInput.activityLevel);

                //计算皮下脂肪百分比
                subcutFatRate = native_bodyfat_subcut_rate_male_A(subcutFat, bodyInput.height);

                //肌肉控制分析
                muscleControl = native_muscle_kg_control_male_A(muscleRate, bodyInput.height);

                //脂肪控制分析
                bodyFatControl = native_bodyfat_kg_control_male_A(bodyFatRate, bodyInput.height);

                //身体脂肪型判断
                bodyFatType = native_body_fat_type_male_A(bodyInput.age, bodyFatRate);

                //肌肉症型判断
                muscleType = native_muscle_type_male_A(muscleRate);

                //总体身体型判断
                bodyType = native_body_type_male_A(bodyFatType, muscleType);
            } else  //执行女A系列
            {
                /****************************************************************************
                 *                         女性身体成分分析  A
                 ****************************************************************************/

                //骨量
                bone = native_bone_kg_female_A(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //肌肉
                muscle = native_muscle_kg_female_A(bodyInput.weight, bodyInput.height, bodyInput.age, bodyInput.activityLevel, bone);

                //水分
                water = native_water_kg_female_A(muscle, bone, bodyInput.height);

                //蛋白质
                protein = native_pronata_kg_female_A(muscle, water, bodyInput.height);

                //骨骼肌
                skeletalMuscle = native_skeletal_muscle_kg_female_A(muscle);

                //脂肪
                bodyFat = native_body_fat_kg_female_A(bodyInput.height, muscle, bone);

                //皮下脂肪
                subcutFat = native_bodyfat_subcut_female_A(bodyFat);

                //基础代谢
                bmr = native_bmr_female_A(muscle);

                //内脏脂肪等级
                visceralFat = native_if_female_A(bodyInput.weight, bodyInput.height, bodyInput.age);

                //BMI得肥胖度，数值为浮点，如需求取整数，自己剔除
                bmi = native_bmi_female_A(bodyInput.weight, bodyInput.height);

                //标准体重计算
                standardWeight = native_standweigh_female_A(bodyInput.weight);

                //去脂标准体重
                noFatStandWeight = native_nofatstandweigh_female_A(bodyInput.height, bodyFat);//去脂标准体重

                //身体得分
                bodyScore = native_bodyscore_female_A(bmi, bmr);

                /****************************************************************************
                 *                         3、身体各项指标百分比计算 *
                 ****************************************************************************/
                //骨度比率，骨度占比总重量比率
                double bone_kg_rate = native_bone_kg_rate_female_A(bone, bodyInput.height);

                //肌肉比率
                muscleRate = native_muscle_kg_rate_female_A(muscle, bodyInput.height);

                //蛋白质比率 Protein
                proteinRate = native_pronata_kg_rate_female_A(protein, bodyInput.height);

                //水含量比率
                waterRate = native_water_kg_rate_female_A(water, bodyInput.height);

                //骨骼肌比率
                skeletalMuscleRate = native_skeletal_muscle_kg_rate_rate_female_A(skeletalMuscle, bodyInput.height);

                //脂肪比率
                bodyFatRate = native_body_fat_kg_rate_female_A(bodyFat, bodyInput.height, bodyInput.age, bodyInput.activityLevel);

                //身体年龄估计
                bodyAge = native_body_age_female_A(bodyFatRate, bodyInput.age, bmr, bodyInput.activityLevel);

                //计算皮下脂肪百分比
                subcutFatRate = native_bodyfat_subcut_rate_female_A(subcutFat, bodyInput.height);

                //肌肉控制分析
                muscleControl = native_muscle_kg_control_female_A(muscleRate, bodyInput.height);

                //脂肪控制分析
                bodyFatControl = native_bodyfat_kg_control_female_A(bodyFatRate, bodyInput.height);

                //身体脂肪型判断
                bodyFatType = native_body_fat_type_female_A(bodyInput.age, bodyFatRate);

                //肌肉症型判断
                muscleType = native_muscle_type_female_A(muscleRate);

                //总体身体型判断
                bodyType = native_body_type_female_A(bodyFatType, muscleType);
            }
        } else if (code != 1 && code != 3) {
            // Reached when the check returns something other than 0, 1 or 3, for example 2: only
            // bmi is refreshed, with the classic female BMI function whatever formulaType is, and
            // every other field keeps its earlier value. With 1 or 3 no field changes.
            bmi = native_bmi_female(bodyInput.weight, bodyInput.height);
        }
        // Returns the check code unchanged, whether or not any formula ran; the fields hold a
        // complete result from this call only when it is 0.
        return code;
    }
}
