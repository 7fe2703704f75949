/*
 * Stand-in for the native library CalvoVex_BodyFat (libCalvoVex_BodyFat.so), which can't be had:
 * the 105 native methods of com.calvovex.fat.BodyResult, all called in turn by BodyResult.analyze(BodyInput).
 * Textbook estimates from weight, height, age and sex (no impedance): fat % by Deurenberg 1991 (classic
 * version) or Gallagher 2000 (version A), one point less per activity level above 1; the lean mass is split
 * into bone, water, protein and skeletal muscle by fixed fractions; BMR from muscle by Katch-McArdle (classic)
 * or Cunningham (A). *_male is sex 1, *_female sex 0; the "Formula" argument is the activity level.
 * The percentage and standard-weight calls get only the height, so the library keeps the weight and height
 * of its last input check (the first call of every analysis).
 * Input check codes: 0 ok, 1 weight outside 10-200 kg, 3 height outside 90-220 cm (no BMI for either),
 * 2 age outside 10-99, 4 activity level outside 1-5.
 */
#include <jni.h>
#include <math.h>

static double gW, gH;

/* [version: classic, A][sex: female, male] */
static const double BONE[2][2] = {{0.050, 0.052}, {0.049, 0.054}};
static const double WATER[2][2] = {{0.730, 0.730}, {0.725, 0.735}};
static const double SKELETAL[2][2] = {{0.50, 0.56}, {0.49, 0.57}};
/* [sex] */
static const double SUBCUT[2] = {0.85, 0.80};
static const double FAT_STD[2] = {25, 15};      /* middle of the standard fat % */
static const double MUSCLE_STD[2] = {66, 74};   /* middle of the standard muscle % */
static const double BMR_REF[2] = {1250, 1550};

static double bmi(double w, double h) { return w / (h / 100 * h / 100); }

static double lean(double w, double h, int age, int act, int s, int v)
{
    double b = bmi(w, h);
    double pct = v ? 64.5 - 848 / b + 0.079 * age - 16.4 * s + 0.05 * s * age + 39.0 * s / b
                   : 1.2 * b + 0.23 * age - 10.8 * s - 5.4;
    return w * (1 - fmin(fmax(pct - (act - 1), 3), 60) / 100);
}

static double rate(double kg) { return kg / gW * 100; }

static double clamp(double x, double lo, double hi) { return fmin(fmax(x, lo), hi); }

static double standard_weight(int s, int v)
{
    return v ? 22 * gH / 100 * gH / 100 : s ? (gH - 80) * 0.7 : (gH - 70) * 0.6;
}

static int grade(double x, double lo, double hi) { return x < lo ? 0 : x <= hi ? 1 : 2; }

JNIEXPORT jint JNICALL Java_com_calvovex_fat_BodyResult_native_1input_1check_1code(JNIEnv *e, jobject o,
        jdouble weight, jdouble height, jint age, jint activity, jint formula)
{
    gW = weight;
    gH = height;
    if (weight < 10 || weight > 200) return 1;
    if (height < 90 || height > 220) return 3;
    if (age < 10 || age > 99) return 2;
    if (activity < 1 || activity > 5) return 4;
    return 0;
}

/* One JNI function per sex and version: S is the sex (1 male), V the version (1 = A). */
#define FN(ret, name, s, v, expr, ...) \
    JNIEXPORT ret JNICALL Java_com_calvovex_fat_BodyResult_native_1##name(JNIEnv *e, jobject o, __VA_ARGS__) \
    { const int S = s, V = v; (void) S; (void) V; return expr; }
#define ALL(ret, name, expr, ...) \
    FN(ret, name##_1male, 1, 0, expr, __VA_ARGS__) FN(ret, name##_1female, 0, 0, expr, __VA_ARGS__) \
    FN(ret, name##_1male_1A, 1, 1, expr, __VA_ARGS__) FN(ret, name##_1female_1A, 0, 1, expr, __VA_ARGS__)

ALL(jdouble, bone_1kg, BONE[V][S] * lean(w, h, age, f, S, V), jdouble w, jdouble h, jint age, jint f)
ALL(jdouble, muscle_1kg, lean(w, h, age, f, S, V) - bone, jdouble w, jdouble h, jint age, jint f, jdouble bone)
ALL(jdouble, water_1kg, WATER[V][S] * (muscle + bone), jdouble muscle, jdouble bone, jdouble h)
ALL(jdouble, pronata_1kg, muscle - water, jdouble muscle, jdouble water, jdouble h)
ALL(jdouble, skeletal_1muscle_1kg, SKELETAL[V][S] * muscle, jdouble muscle)
ALL(jdouble, body_1fat_1kg, gW - muscle - bone, jdouble h, jdouble muscle, jdouble bone)
ALL(jdouble, bodyfat_1subcut, SUBCUT[S] * fat, jdouble fat)
ALL(jdouble, bmr, V ? 500 + 22 * muscle : 370 + 21.6 * muscle, jdouble muscle)
ALL(jdouble, if, fmax(1, S ? 0.5 * (bmi(w, h) - 13) + 0.08 * age - 2 : 0.4 * (bmi(w, h) - 13) + 0.06 * age - 2.5),
    jdouble w, jdouble h, jint age)
ALL(jdouble, bmi, bmi(w, h), jdouble w, jdouble h)
ALL(jdouble, standweigh, standard_weight(S, V), jdouble w)
ALL(jdouble, nofatstandweigh, (gW - fat) / (1 - FAT_STD[S] / 100), jdouble h, jdouble fat)
ALL(jdouble, bodyscore, round(clamp(90 - 3 * fabs(b - 22) + (bmr - BMR_REF[S]) / 50, 50, 100)), jdouble b, jdouble bmr)
ALL(jdouble, bone_1kg_1rate, rate(kg), jdouble kg, jdouble h)
ALL(jdouble, muscle_1kg_1rate, rate(kg), jdouble kg, jdouble h)
ALL(jdouble, pronata_1kg_1rate, rate(kg), jdouble kg, jdouble h)
ALL(jdouble, water_1kg_1rate, rate(kg), jdouble kg, jdouble h)
ALL(jdouble, skeletal_1muscle_1kg_1rate_1rate, rate(kg), jdouble kg, jdouble h)
ALL(jdouble, body_1fat_1kg_1rate, rate(kg), jdouble kg, jdouble h, jint age, jint f)
ALL(jdouble, body_1age, round(clamp(age + 0.5 * (r - FAT_STD[S]) - (bmr - BMR_REF[S]) / 100, age - 10, age + 10)),
    jdouble r, jint age, jdouble bmr, jint f)
ALL(jdouble, bodyfat_1subcut_1rate, rate(kg), jdouble kg, jdouble h)
ALL(jdouble, muscle_1kg_1control, fmax(0, (MUSCLE_STD[S] - r) * gW / 100), jdouble r, jdouble h)
ALL(jdouble, bodyfat_1kg_1control, (FAT_STD[S] - r) * gW / 100, jdouble r, jdouble h)
ALL(jint, body_1fat_1type, grade(r, (S ? 11 : 21) + (age >= 40), (S ? 22 : 32) + (age >= 40)), jint age, jdouble r)
ALL(jint, muscle_1type, grade(r, S ? 68 : 60, S ? 80 : 72), jdouble r)
ALL(jint, body_1type, 3 * fat + muscle, jint fat, jint muscle)
