/*
 * Stand-in for the native library BhBodyCompositionAllBodyTwoLegs50KHz, which can't be had:
 * getBodyComposition() of com.zenretor.BhBodyCompositionAllBodyTwoLegs50KHz.BHAllBody50KHz (eight electrodes:
 * arms, legs, trunk) and BHTwoLegs50KHz (foot to foot). It reads the object's input fields and sets every
 * output field from textbook estimates at 50 kHz:
 *   fat-free mass by Sun 2003 from height^2/Z, weight and Z (athletes +5%), skeletal muscle by Janssen 2000,
 *   BMR by Katch-McArdle, water 73% and bone 5% of the fat-free mass, exercise kcal per 30 min = MET x kg / 2;
 *   whole-body Z = mean arm + trunk + mean leg (all body) or the two-leg Z; each segment (arms, legs, trunk)
 *   from its own Z only: lean kg = k x height^2/Z out of a fixed share of the weight.
 * The impedance codes are taken as ohms (decoded value = code).
 * Inputs: people type 0 ordinary, 1 athlete; sex 1 male, 0 female; height cm, weight kg, age years.
 * Returns 0 = ok, or an error, with no field set: 1 people type or sex, 2 height outside 90-220 cm,
 * 3 weight outside 10-200 kg, 4 age outside 6-99, 5 impedance out of range.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>

static const char *SPORTS[] = {"bhWalking", "bhGolf", "bhGateBall", "bhTennis", "bhBicycle", "bhBasketball",
        "bhSquash", "bhRacketBall", "bhTaekwondo", "bhOrientalFencing", "bhMountainClimbing", "bhSwim",
        "bhAerobic", "bhJogging", "bhFootball", "bhRopeJumping", "bhBadminton", "bhTableTennis"};
static const double METS[] = {3.5, 4.8, 3.0, 7.3, 7.5, 6.5, 12.0, 7.0, 10.0, 10.0, 8.0, 7.0, 7.3, 7.0, 7.0, 12.3,
        5.5, 4.0};

static jfieldID fid(JNIEnv *e, jobject o, const char *n, const char *sig)
{
    return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), n, sig);
}
static double getf(JNIEnv *e, jobject o, const char *n) { return (*e)->GetFloatField(e, o, fid(e, o, n, "F")); }
static int geti(JNIEnv *e, jobject o, const char *n) { return (*e)->GetIntField(e, o, fid(e, o, n, "I")); }
static void setf(JNIEnv *e, jobject o, const char *n, double v) { (*e)->SetFloatField(e, o, fid(e, o, n, "F"), (jfloat) v); }
static void seti(JNIEnv *e, jobject o, const char *n, double v) { (*e)->SetIntField(e, o, fid(e, o, n, "I"), (jint) lround(v)); }

static int grade(double x, double lo, double hi) { return x < lo ? 0 : x <= hi ? 1 : 2; }
static double clamp(double x, double lo, double hi) { return fmin(fmax(x, lo), hi); }

/* Reads the person's inputs into locals pt, s, age, h, w and returns the error code of a bad one. */
#define PERSON \
    int pt = geti(e, o, "bhPeopleType"), s = geti(e, o, "bhSex"), age = geti(e, o, "bhAge"); \
    double h = getf(e, o, "bhHeightCm"), w = getf(e, o, "bhWeightKg"); \
    if ((pt != 0 && pt != 1) || (s != 0 && s != 1)) return 1; \
    if (h < 90 || h > 220) return 2; \
    if (w < 10 || w > 200) return 3; \
    if (age < 6 || age > 99) return 4;

#define BAD(z, lo, hi) ((z) < (lo) || (z) > (hi))

/* Sets the whole-body outputs from whole-body impedance z. */
static void whole(JNIEnv *e, jobject o, int pt, int s, double h, double w, int age, double z)
{
    double h2z = h * h / z, hm = h / 100, ideal = 22 * hm * hm, bmi = w / (hm * hm);
    double ffm = (s ? -10.68 + 0.65 * h2z + 0.26 * w : -9.53 + 0.69 * h2z + 0.17 * w) + 0.02 * z;
    ffm = clamp(ffm * (pt ? 1.05 : 1), 0.4 * w, 0.97 * w);
    double fat = w - ffm, fatRate = fat / w * 100, bone = 0.05 * ffm, muscle = ffm - bone, water = 0.73 * ffm;
    double skeletal = 0.401 * h2z + 3.825 * s - 0.071 * age + 5.102, subcut = fat * (s ? 0.80 : 0.85);
    double bmr = 370 + 21.6 * ffm, fatMid = s ? 17 : 27;
    double fatList[4] = {s ? 11 : 21, s ? 17 : 27, s ? 22 : 32, s ? 27 : 37};
    double boneStd = s ? (w < 60 ? 2.5 : w <= 75 ? 2.9 : 3.2) : (w < 45 ? 1.8 : w <= 60 ? 2.2 : 2.5);
    double muscleStd = ideal * (1 - fatMid / 100) * 0.95, skeletalStd = ideal * (s ? 0.44 : 0.36);

    setf(e, o, "bhIdealWeightKg", ideal);
    setf(e, o, "bhBMI", bmi);
    setf(e, o, "bhBMIListUnderOrNormal", 18.5);
    setf(e, o, "bhBMIListNormalOrOver", 25);
    setf(e, o, "bhBMIListOverOrObese", 30);
    seti(e, o, "bhBMR", bmr);
    seti(e, o, "bhBMRListUnderOrStandard", 0.95 * (10 * ideal + 6.25 * h - 5 * age + (s ? 5 : -161)));
    seti(e, o, "bhVFAL", fmax(1, (fatRate - (s ? 10 : 20)) * 0.5 + (age - 20) * 0.1));
    seti(e, o, "bhVFALListStandardOrAlert", 10);
    seti(e, o, "bhVFALListAlertOrDanger", 15);
    setf(e, o, "bhBoneKg", bone);
    setf(e, o, "bhBoneKgListUnderOrStandard", boneStd - 0.1);
    setf(e, o, "bhBoneKgListStandardOrExcellent", boneStd + 0.1);
    setf(e, o, "bhBodyFatRate", fatRate);
    setf(e, o, "bhBodyFatRateListUnderFatOrStandardMinus", fatList[0]);
    setf(e, o, "bhBodyFatRateListStandardMinusOrStandardPlus", fatList[1]);
    setf(e, o, "bhBodyFatRateListStandardPlusOrOverFat", fatList[2]);
    setf(e, o, "bhBodyFatRateListOverFatOrObese", fatList[3]);
    setf(e, o, "bhBodyFatKg", fat);
    setf(e, o, "bhBodyFatFreeMassKg", ffm);
    setf(e, o, "bhWaterRate", water / w * 100);
    setf(e, o, "bhWaterRateListUnderOrStandard", s ? 55 : 45);
    setf(e, o, "bhWaterRateListStandardOrExcellent", s ? 65 : 60);
    setf(e, o, "bhMuscleKg", muscle);
    setf(e, o, "bhMuscleKgListUnderOrStandard", 0.9 * muscleStd);
    setf(e, o, "bhMuscleKgListStandardOrExcellent", 1.1 * muscleStd);
    setf(e, o, "bhMuscleRate", muscle / w * 100);
    setf(e, o, "bhProteinRate", (ffm - water - bone) / w * 100);
    setf(e, o, "bhProteinRateListUnderOrStandard", s ? 16 : 14);
    setf(e, o, "bhProteinRateListStandardOrExcellent", s ? 20 : 18);
    setf(e, o, "bhSkeletalMuscleKg", skeletal);
    setf(e, o, "bhSkeletalMuscleKgListUnderOrStandard", 0.9 * skeletalStd);
    setf(e, o, "bhSkeletalMuscleKgListStandardOrExcellent", 1.1 * skeletalStd);
    setf(e, o, "bhBodyFatSubCutRate", subcut / w * 100);
    setf(e, o, "bhBodyFatSubCutRateListUnderOrStandard", s ? 8.6 : 18.5);
    setf(e, o, "bhBodyFatSubCutRateListStandardOrOver", s ? 16.7 : 26.7);
    setf(e, o, "bhBodyFatSubCutKg", subcut);
    seti(e, o, "bhBodyAge", clamp(age + 0.5 * (fatRate - fatMid), age - 10, age + 10));
    seti(e, o, "bhBodyScore", clamp(100 - 2 * fabs(fatRate - fatMid) - 2 * fabs(bmi - 22), 50, 100));
    seti(e, o, "bhBodyType", 3 * grade(fatRate, fatList[1], fatList[2]) + grade(muscle, 0.9 * muscleStd, 1.1 * muscleStd));
    for (int i = 0; i < 18; i++) seti(e, o, SPORTS[i], METS[i] * w / 2);
}

/* Sets one segment's outputs from its own impedance z: share of the weight, lean index coefficient. */
static void segment(JNIEnv *e, jobject o, const char *name, double h, double w, double z, double share, double k)
{
    char n[40];
    double mass = share * w, lean = k * h * h / z, fat = fmax(0, mass - lean);
#define SEG(field, v) (snprintf(n, sizeof n, "%s%s", field, name), setf(e, o, n, v))
    SEG("bhMuscleKg", 0.95 * lean);
    SEG("bhMuscleRate", 0.95 * lean / mass * 100);
    SEG("bhBodyFatKg", fat);
    SEG("bhBodyFatRate", fat / mass * 100);
}

JNIEXPORT jint JNICALL Java_com_zenretor_BhBodyCompositionAllBodyTwoLegs50KHz_BHAllBody50KHz_getBodyComposition(
        JNIEnv *e, jobject o)
{
    PERSON
    double la = getf(e, o, "bhZLeftArmEnCode"), ra = getf(e, o, "bhZRightArmEnCode");
    double ll = getf(e, o, "bhZLeftLegEnCode"), rl = getf(e, o, "bhZRightLegEnCode");
    double tr = getf(e, o, "bhZLeftBodyEnCode");
    if (BAD(la, 50, 1000) || BAD(ra, 50, 1000) || BAD(ll, 50, 1000) || BAD(rl, 50, 1000) || BAD(tr, 5, 100)) return 5;
    setf(e, o, "bhZLeftArmDeCode", la);
    setf(e, o, "bhZRightArmDeCode", ra);
    setf(e, o, "bhZLeftLegDeCode", ll);
    setf(e, o, "bhZRightLegDeCode", rl);
    setf(e, o, "bhZLeftBodyDeCode", tr);
    whole(e, o, pt, s, h, w, age, (la + ra) / 2 + tr + (ll + rl) / 2);
    segment(e, o, "LeftArm", h, w, la, 0.05, 0.030);
    segment(e, o, "RightArm", h, w, ra, 0.05, 0.030);
    segment(e, o, "LeftLeg", h, w, ll, 0.17, 0.078);
    segment(e, o, "RightLeg", h, w, rl, 0.17, 0.078);
    segment(e, o, "Trunk", h, w, tr, 0.50, 0.021);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zenretor_BhBodyCompositionAllBodyTwoLegs50KHz_BHTwoLegs50KHz_getBodyComposition(
        JNIEnv *e, jobject o)
{
    PERSON
    double z = getf(e, o, "bhZTwoLegsEnCode");
    if (BAD(z, 100, 1500)) return 5;
    setf(e, o, "bhZTwoLegsDeCode", z);
    whole(e, o, pt, s, h, w, age, z);
    return 0;
}
