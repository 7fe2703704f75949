/*
 * Derives body-composition figures from the height, weight, age, gender and impedance held by the
 * parent calculator, using regression formulas chosen by gender and by group in each getter.
 * calcBmi returns BMI and also stores four ratio terms that the regressions read, so those fields
 * hold whatever inputs were current at the last calcBmi call. Derived getters build on each other:
 * muscle mass uses fat mass and bone rate, body water uses the protein percentage, visceral level
 * and metabolic rate use the fat rate, and body shape combines fat rate, muscle rate and the
 * height-band reference weights. Most range getters return arrays that start at 0 and end at 1.5
 * times the upper bound.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.Scale.ScaleInfo;

/**
 * Body composition calculator.
 */
public class BodyCompositionCalculator4 extends BodyMetricCalculator {

  /**
   * Tolerance for the float comparisons below: "x - bound < epsilon" also holds when x equals the
   * bound, so values sitting exactly on a limit are clamped rather than kept.
   */
  private float epsilon = 1e-06F;

  /**
   * Shared instance created by getInstance on its first call; every later call returns the same
   * object.
   */
  protected static BodyCompositionCalculator4 instance9;
  /**
   * Holds age * weight / height, set by calcBmi and read by the regression getters.
   */
  private double ageWeightOverHeight;
  /**
   * Holds height² / weight, set by calcBmi; it is stale until calcBmi runs with the current
   * inputs.
   */
  private double heightSquaredOverWeight;
  /**
   * Holds weight² / age, set by calcBmi; age appears as a divisor here.
   */
  private double weightSquaredOverAge;
  /**
   * Holds height / weight, set by calcBmi.
   */
  private double heightOverWeight;

  /** Returns the lazily-created singleton instance. */
  public static BodyCompositionCalculator4 getInstance() {
    // Creates the instance only when none exists yet, so its state, including the cached ratios,
    // is shared by all callers.
    if (instance9 == null) {
      instance9 = new BodyCompositionCalculator4();
      return instance9;
    }
    return instance9;
  }

  /**
   * Looks up a BMI-like factor for the height band (220 and up, then 10 cm steps down to below
   * 120) and scales it by height² / 10000, giving a reference weight in kg for a height in cm.
   * Example: height 175 gives factor 19.4, and 19.4 * 3.0625 = 59.41 kg, or 59.51 with the
   * standard-gender 0.1 added. getVisceralRate and getBodyShape use it as the lower reference
   * weight.
   */
  private double lowerReferenceWeight() {
    double factorA;
    if (this.height >= 220) {
      factorA = 22.9;
    } else if (this.height >= 210) {
      factorA = 22.3;
    } else if (this.height >= 200) {
      factorA = 21.6;
    } else if (this.height >= 190) {
      factorA = 20.9;
    } else if (this.height >= 180) {
      factorA = 20.2;
    } else if (this.height >= 170) {
      factorA = 19.4;
    } else if (this.height >= 160) {
      factorA = 18.7;
    } else if (this.height >= 150) {
      factorA = 17.9;
    } else if (this.height >= 140) {
      factorA = 17.1;
    } else if (this.height >= 130) {
      factorA = 16.3;
    } else if (this.height >= 120) {
      factorA = 15.6;
    } else {
      factorA = 15.1;
    }
    double calculatedLower = factorA * this.height * this.height / 10000;
    if (isStandardGender()) {
      calculatedLower += 0.1;
    }
    return calculatedLower;
  }

  /**
   * Mirrors lowerReferenceWeight with the higher factor table, giving the upper reference weight.
   * Example: height 175 gives 23.8 * 3.0625 = 72.89 kg, plus 0.1 for the standard gender.
   * getBodyShape compares muscle percentage against it.
   */
  private double upperReferenceWeight() {

    double factorB;
    if (this.height >= 220) {
      factorB = 28.0;
    } else if (this.height >= 210) {
      factorB = 27.2;
    } else if (this.height >= 200) {
      factorB = 26.4;
    } else if (this.height >= 190) {
      factorB = 25.6;
    } else if (this.height >= 180) {
      factorB = 24.7;
    } else if (this.height >= 170) {
      factorB = 23.8;
    } else if (this.height >= 160) {
      factorB = 22.8;
    } else if (this.height >= 150) {
      factorB = 21.8;
    } else if (this.height >= 140) {
      factorB = 20.9;
    } else if (this.height >= 130) {
      factorB = 19.9;
    } else if (this.height >= 120) {
      factorB = 19.1;
    } else {
      factorB = 18.4;
    }

    double calculatedUpper = factorB * this.height * this.height / 10000;
    if (isStandardGender()) {
      calculatedUpper += 0.1;
    }
    return calculatedUpper;
  }

  /** Also caches the ratio terms used by the regression formulas. */
  @Override
  public double calcBmi() {
    // These four assignments must run before any regression getter reads the ratio fields;
    // otherwise the getters would use terms from the previous inputs.
    heightOverWeight = height / weight;
    heightSquaredOverWeight = height * height / weight;
    ageWeightOverHeight = age * weight / height;
    weightSquaredOverAge = weight * weight / age;

    // Height is in centimetres, so the factor 10000 converts to m². Example: 70 kg at 175 cm gives
    // 700000 / 30625 = 22.86.
    return weight * 10000 / (height * height);
  }

  /**
   * Bone rate comes from an eight-term regression on age, height, weight and the cached ratios,
   * with one coefficient set for the standard gender and one for the other. The second group
   * scales it up by 10%, and the result is clamped to 1..4.
   */
  @Override
  protected double getBoneRate() {
    float boneMassRate;
    if (isStandardGender()) {
      boneMassRate =
          (float)
              (-1.2267999649047852
                  + age * 0.012199999764561653
                  + height * 0.01899999938905239
                  + weight * 0.03460000082850456
                  + heightOverWeight * -0.12200000137090683
                  + heightSquaredOverWeight * -0.0006000000284984708
                  + ageWeightOverHeight * -0.047600001096725464
                  + weightSquaredOverAge * -0.0010999999940395355);
    } else {
      boneMassRate =
          (float)
              (-3.234499931335449
                  + age * -0.003000000026077032
                  + height * 0.06440000236034393
                  + weight * -0.020500000566244125
                  + heightOverWeight * 0.8513000011444092
                  + heightSquaredOverWeight * -0.010999999940395355
                  + ageWeightOverHeight * -0.020899999886751175
                  + weightSquaredOverAge * -0.0038999998942017555);
    }
    if (isSecondGroup()) {
      boneMassRate *= 1.1f;
    }
    // The epsilon makes the bounds inclusive, so a value of exactly 1.0 or 4.0 is also set to that
    // bound.
    if (boneMassRate - 1.0f < epsilon) {
      boneMassRate = 1.0f;
    } else if (boneMassRate - 4.0f > -epsilon) {
      boneMassRate = 4.0f;
    }
    return boneMassRate;
  }

  /**
   * Applies the percentage from getWaterRate to body weight to get kilograms; for example, 70 kg
   * at 20% gives 14.
   */
  @Override
  protected double getBoneMassKg() {

    return weight * getWaterRate() / 100;
  }

  /**
   * Takes 71% of the muscle mass from getMuscleMass; getSkeletalMuscleRate turns this into a
   * percentage of weight.
   */
  @Override
  protected double getVisceralFat() {
    return getMuscleMass() * 0.71;
  }

  /**
   * Subtracts fat mass (from the parent) and the bone rate from total weight, so the result
   * depends on getFatRate via getFatMass and on getBoneRate.
   */
  @Override
  protected double getMuscleMass() {

    return weight - getFatMass() - getBoneRate();
  }

  /**
   * Fat percentage from a gender-specific regression. Only the non-standard branch adds a BMI
   * correction, and the second group adds a size correction. The result is clamped to 5..70.
   */
  @Override
  protected double getFatRate() {
    double fatRate;
    double secondFatValue;
    if (isStandardGender()) {
      fatRate =
          132.77499389648438
              + age * -0.0215000007301569
              + height * -0.9190000295639038
              + weight * 0.49070000648498535
              + heightOverWeight * -29.01099967956543
              + heightSquaredOverWeight * 0.1784999966621399
              + ageWeightOverHeight * 0.3840999901294708
              + weightSquaredOverAge * 0.01730000041425228;
    } else {
      fatRate =
          251.07400512695312
              + age * 0.0071000000461936
              + height * -1.712399959564209
              + weight * 0.5210999846458435
              + heightOverWeight * -63.89699935913086
              + heightSquaredOverWeight * 0.41780000925064087
              + ageWeightOverHeight * 0.5978999733924866
              + weightSquaredOverAge * 0.06080000102519989;
      // Quadratic in BMI, used only for BMI up to 16 (plus epsilon). Example: BMI 15 gives 1.868 -
      // 6.0045 + 4.8758 = 0.739, so the fat rate is cut by about 26%. Each calcBmi call here also
      // refreshes the cached ratios.
      secondFatValue =
          (float)
              (1.8680000305175781
                  - calcBmi() * 0.400299996137619
                  + calcBmi() * 0.02167000062763691 * calcBmi());
      if (calcBmi() - 16 > epsilon) {
        secondFatValue = 1.0;
      }

      fatRate = fatRate * secondFatValue;
    }
    if (isSecondGroup()) {
      // Size correction for the second group. It shrinks as height and weight grow and is capped
      // at 1, so it can only lower the rate. Example: 120 cm and 25 kg give 1.145 - 0.140 - 0.051
      // = 0.954.
      secondFatValue =
          (float)
              (1.1449999809265137
                  - height * 0.001167000038549304
                  - weight * 0.0020310000982135534);
      if (secondFatValue - 1.0 > epsilon) {
        secondFatValue = 1;
      }

      fatRate = fatRate * secondFatValue;
    }
    // The lower and upper bounds are inclusive because of the epsilon, so the output lies in
    // 5..70.
    if (fatRate - 5 < epsilon) {
      fatRate = 5;
    } else if (fatRate - 70 > -epsilon) {
      fatRate = 70;
    }
    return fatRate;
  }

  /**
   * getProteinMass returns a percentage of weight, so this multiplies by weight / 100 to get
   * kilograms.
   */
  @Override
  protected double getBodyWaterMass() {
    return weight * getProteinMass() / 100;
  }

  /**
   * Regression by gender, then a BMI correction for BMI at or below 19, then the second-group size
   * correction capped at 1. The value is clamped to 1..45 and truncated to int.
   */
  @Override
  protected int getBmrValue() {
    double v;
    double vc;
    if (isStandardGender()) {
      v =
          250.72860717773438
              + age * 0.163100004196167
              + height * -1.2975000143051147
              + weight * 0.01140000019222498
              + heightOverWeight * -85.59839630126953
              + heightSquaredOverWeight * 0.44359999895095825
              + ageWeightOverHeight * -0.30070000886917114
              + weightSquaredOverAge * 0.008200000040233135;
      // Quadratic BMI correction. Example: BMI 18 gives 0.0031 - 0.9909 + 1.8426 = 0.855; above
      // BMI 19 the factor is 1.
      vc =
          (float)
              (0.003073000116273761
                  - calcBmi() * 0.05505000054836273
                  + calcBmi() * 0.0056870002299547195 * calcBmi());
      if (calcBmi() - 19 > epsilon) {
        vc = 1.0;
      }

      v = v * vc;
    } else {
      v =
          158.67930603027344
              + age * -0.4336000084877014
              + height * -0.9336000084877014
              + weight * 0.4262999892234802
              + heightOverWeight * -45.243499755859375
              + heightSquaredOverWeight * 0.26499998569488525
              + ageWeightOverHeight * 0.7336000204086304
              + weightSquaredOverAge * -0.07859999686479568;
      // Same correction as the standard branch, applied to the other coefficient set.
      vc =
          (float)
              (0.003073000116273761
                  - calcBmi() * 0.05505000054836273
                  + calcBmi() * 0.0056870002299547195 * calcBmi());
      if (calcBmi() - 19 > epsilon) {
        vc = 1.0;
      }
      v *= vc;
    }
    if (isSecondGroup()) {
      vc =
          (float)
              (1.1449999809265137
                  - height * 0.001167000038549304
                  - weight * 0.0020310000982135534);
      // Capping at 1 means the group correction can only reduce the value.
      if (vc - 1.0 > epsilon) {
        vc = 1.0;
      }
      v *= vc;
    }
    // A truncating cast follows, so 44.9 becomes 44; the clamp keeps the int within 1..45.
    if (v - 1 < epsilon) {
      v = 1;
    } else if (v - 45 > -epsilon) {
      v = 45;
    }
    return (int) v;
  }

  /**
   * Body age score from a gender-specific regression. The second-group factor has a floor of 1, so
   * it can only raise the score. The score is clamped to 45..100 and rounded to the nearest int.
   */
  @Override
  protected int getBodyAge() {
    double bodyAgeScore;
    if (isStandardGender()) {
      bodyAgeScore =
          -167.578
              + age * 0.0045
              + height * 1.3266
              + weight * -0.3181
              + heightOverWeight * 64.7653
              + heightSquaredOverWeight * -0.2659
              + ageWeightOverHeight * -0.1536
              + weightSquaredOverAge * -0.0374;
    } else {
      bodyAgeScore =
          -468.02
              + age * 0.5228
              + height * 3.164
              + weight * 0.4896
              + heightOverWeight * 168.602
              + heightSquaredOverWeight * -0.9829
              + ageWeightOverHeight * -2.3712
              + weightSquaredOverAge * -0.1629;
    }
    double fitValue;
    if (isSecondGroup()) {
      // Unlike the other group factors, this one grows with size. Example: 120 cm and 25 kg give
      // 0.855 + 0.140 + 0.051 = 1.046.
      fitValue = height * 0.001167 + 0.8550000190734863 + weight * 0.002031;
      if (fitValue - 1.0 < -epsilon) {
        fitValue = 1.0;
      }
      bodyAgeScore *= fitValue;
    }
    if (bodyAgeScore - 45 < epsilon) {
      bodyAgeScore = 45;
    } else if (bodyAgeScore - 100 > -epsilon) {
      bodyAgeScore = 100;
    }
    // Adding 0.5 before the int cast rounds to the nearest whole number for these positive values;
    // for example, 62.6 becomes 63.
    return (int) (bodyAgeScore + 0.5);
  }

  /**
   * Maps BMI to an obesity level through strict-greater thresholds. Only the top cutoff differs by
   * gender: 42 for the non-standard gender and 40 for the standard one. BMI of 17.5 or less falls
   * through to LIGHT.
   */
  @Override
  protected ScaleInfo.ObesityLevel getObesityLevel() {
    double bmi = calcBmi();
    if (!isStandardGender()) {
      if (bmi > 42) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
      if (bmi > 30) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
      if (bmi > 23.5) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
      if (bmi > 17.5) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
    } else {
      if (bmi > 40) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
      if (bmi > 30) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
      if (bmi > 23.5) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_MILD;
      if (bmi > 17.5) return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
    }
    return ScaleInfo.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
  }

  /**
   * Fixed percentage boundaries, not scaled by weight.
   */
  @Override
  protected double[] getFatPercentRanges() {
    double[] r = new double[4];
    r[0] = 0;
    r[1] = 10;
    r[2] = 14;
    r[3] = 21;
    return r;
  }

  /**
   * Boundaries 0, 10, 20, 30 for the standard gender and 0, 18, 28, 42 otherwise; the last entry
   * is 1.5 times the end.
   */
  @Override
  protected double[] getAgeRanges() {
    double[] r = new double[4];
    double ageStart;
    double ageEnd;

    if (isStandardGender()) {
      ageStart = 10;
      ageEnd = 20;
    } else {
      ageStart = 18;
      ageEnd = 28;
    }
    r[0] = 0;
    r[1] = ageStart;
    r[2] = ageEnd;
    r[3] = ageEnd * 1.5;

    return r;
  }

  /**
   * Boundaries scale with body weight. Example: 70 kg, standard gender gives 0, 7, 14, 21.
   */
  @Override
  protected double[] getBoneRanges() {
    double[] r = new double[4];
    double boneStart;
    double boneEnd;

    if (isStandardGender()) {
      boneStart = weight * 0.1;
      boneEnd = weight * 0.2;
    } else {
      boneStart = weight * 0.18;
      boneEnd = weight * 0.28;
    }
    r[0] = 0;
    r[1] = boneStart;
    r[2] = boneEnd;
    r[3] = boneEnd * 1.5;
    return r;
  }

  /**
   * Weight-proportional boundaries at 14% and 17%. Example: 70 kg gives 0, 9.8, 11.9, 17.85.
   */
  @Override
  protected double[] getFatMassRanges() {
    double[] r = new double[4];
    r[0] = 0;
    r[1] = weight * 0.14;
    r[2] = weight * 0.17;
    r[3] = weight * 0.17 * 1.5;
    return r;
  }

  /**
   * Returns three entries instead of the usual four: 0, the end, and 1.5 times the end.
   */
  @Override
  protected double[] getLeanRanges() {
    double[] r = new double[3];
    double leanEnd;
    if (isStandardGender()) {
      leanEnd = weight * 0.045;
    } else {
      leanEnd = weight * 0.044;
    }
    r[0] = 0;
    r[1] = leanEnd;
    r[2] = leanEnd * 1.5;

    return r;
  }

  /**
   * Weight-proportional boundaries at 54.1% and 66%, which match the fixed percentages in
   * getWaterRanges.
   */
  @Override
  protected double[] getProteinRanges() {
    double[] r = new double[4];

    r[0] = 0;
    r[1] = weight * 0.541;
    r[2] = weight * 0.66;
    r[3] = weight * 0.66 * 1.5;

    return r;
  }

  /**
   * Converts the BMI limits 18.5 and 24 (25 for the second group) into weights for the user's
   * height. Example: 170 cm gives 2.89 m², so 53.47 kg, 69.36 kg and 104.04 kg.
   */
  @Override
  protected double[] getBmiWeightRanges() {
    double[] r = new double[4];
    double heightInMeters = height / 100.0;
    double rangeAdjust = 0;
    if (isSecondGroup()) {
      rangeAdjust = 1;
    }
    double lowerBoundWeight = (heightInMeters * heightInMeters) * 18.5;
    double upperBoundWeight = (heightInMeters * heightInMeters) * (rangeAdjust + 24.0);
    r[0] = 0;
    r[1] = lowerBoundWeight;
    r[2] = upperBoundWeight;
    r[3] = upperBoundWeight * 1.5;
    return r;
  }

  /**
   * Uses the same BMI-limit weights as getBmiWeightRanges and scales them by a gender factor;
   * getGenderBasedRanges passes the result through toPercentValues.
   */
  @Override
  protected double[] getFatRanges() {
    double[] r = new double[4];
    double heightInMeters = height / 100.0;
    double bmiAdjust = 0;
    if (isSecondGroup()) {
      bmiAdjust = 1;
    }
    double lowerBoundWeight = (heightInMeters * heightInMeters) * 18.5;
    double upperBoundWeight = (heightInMeters * heightInMeters) * (bmiAdjust + 24.0);
    double fatRangeStart;
    double fatRangeEnd;

    if (isStandardGender()) {
      fatRangeStart = lowerBoundWeight * 0.597000002861023;
      fatRangeEnd = upperBoundWeight * 0.597000002861023;
    } else {
      fatRangeStart = lowerBoundWeight * 0.543;
      fatRangeEnd = upperBoundWeight * 0.543;
    }
    r[0] = 0;
    r[1] = fatRangeStart;
    r[2] = fatRangeEnd;
    r[3] = fatRangeEnd * 1.5;
    return r;
  }

  /**
   * Same BMI-limit weights scaled by 0.796 or 0.724. These factors also appear in getVisceralRate
   * and getBodyShape, so changing them here alone would make those figures disagree.
   */
  @Override
  protected double[] getMuscleRanges() {
    double[] r = new double[4];
    double heightInMeters = height / 100.0;
    double bmiAdjust = 0;
    if (isSecondGroup()) {
      bmiAdjust = 1;
    }
    double lowerBoundWeight = (heightInMeters * heightInMeters) * 18.5;
    double upperBoundWeight = (heightInMeters * heightInMeters) * (bmiAdjust + 24.0);
    double muscleRangeStart;
    double muscleRangeEnd;

    if (isStandardGender()) {
      muscleRangeStart = lowerBoundWeight * 0.796;
      muscleRangeEnd = upperBoundWeight * 0.796;
    } else {
      muscleRangeStart = lowerBoundWeight * 0.724;
      muscleRangeEnd = upperBoundWeight * 0.724;
    }
    r[0] = 0;
    r[1] = muscleRangeStart;
    r[2] = muscleRangeEnd;
    r[3] = muscleRangeEnd * 1.5;
    return r;
  }

  /**
   * Five entries. The cutoffs 18.5, 24 and 28 match the thresholds in getNutritionLevel.
   */
  @Override
  protected double[] getDefaultBmiRanges() {
    double[] r = new double[5];
    r[0] = 0;
    r[1] = 18.5;
    r[2] = 24.0;
    r[3] = 28.0;
    r[4] = 42;
    return r;
  }

  /**
   * Five fixed BMI boundaries; unlike the BMI weight ranges, they do not depend on group.
   */
  @Override
  protected double[] getStandardRanges() {

    double[] r = new double[5];

    r[0] = 0;
    r[1] = 18.5;
    r[2] = 25.0;
    r[3] = 30;
    r[4] = 45;
    return r;
  }

  /**
   * Water percentage from a gender-specific regression. It gets a low-weight quadratic correction
   * and, for gender codes 2 and 3 only, a size factor with a floor of 1. It is then converted to a
   * percentage of weight and clamped to 5..32.
   */
  @Override
  protected double getWaterRate() {
    double coefA;
    double coefB;

    double waterRatePrimary;
    if (isStandardGender()) {
      waterRatePrimary =
          (float)
              (-19.845800399780273
                  + age * 0.012000000104308128
                  + height * 0.22619999945163727
                  + weight * 9.999999747378752e-05
                  + heightOverWeight * 5.639800071716309
                  + heightSquaredOverWeight * -0.049300000071525574
                  + ageWeightOverHeight * -0.07349999994039536
                  + weightSquaredOverAge * -0.002099999925121665);
      // Applies only at 50 kg or less. Example: 40 kg gives -0.65 + 2.6256 - 1.0472 = 0.928;
      // heavier users get 1.
      coefA =
          (float)
              (-0.6499999761581421
                  + weight * 0.06564000248908997
                  - weight * 0.0006544999778270721 * weight);
      if (weight - 50 > epsilon) {
        coefA = 1;
      }

      waterRatePrimary = waterRatePrimary * coefA;
    } else {
      waterRatePrimary =
          (float)
              (-19.208999633789062
                  + age * -0.004900000058114529
                  + height * 0.24729999899864197
                  + weight * -0.050599999725818634
                  + heightOverWeight * 4.349400043487549
                  + heightSquaredOverWeight * -0.04610000178217888
                  + ageWeightOverHeight * -0.0625
                  + weightSquaredOverAge * -0.008100000210106373);
      // Applies only at 30 kg or less; above that the factor is 1.
      coefA =
          (float)
              (-1.100000023841858
                  + weight * 0.12999999523162842
                  - weight * 0.0020000000949949026 * weight);
      if (weight - 30 > epsilon) {
        coefA = 1;
      }

      waterRatePrimary = waterRatePrimary * coefA;
    }
    // Compares the raw gender code rather than isStandardGender, so codes other than 2 and 3 skip
    // this factor.
    if (gender == 2) {
      coefB =
          (float)
              (1.1430000066757202
                  - height * 0.0016759999562054873
                  + weight * 0.00533499987795949
                  - weight * 0.40849998593330383 / height);
      // The floor at 1 means these factors can only raise the value.
      if (coefB - 1 < -epsilon) {
        coefB = 1;
      }

      waterRatePrimary = waterRatePrimary * coefB;
    } else if (gender == 3) {
      coefB =
          (float)
              (1.3559999465942383
                  - height * 0.004188999999314547
                  + weight * 0.013340000063180923
                  - weight * 1.0210000276565552 / height);
      if (coefB - 1 < -epsilon) {
        coefB = 1;
      }
      waterRatePrimary *= coefB;
    }

    // Converts the regression's kilograms into a percentage of body weight, so weight must be
    // nonzero here.
    waterRatePrimary = (float) (waterRatePrimary * 100 / weight);
    if (waterRatePrimary - 5 < epsilon) {
      waterRatePrimary = 5;
    } else if (waterRatePrimary - 32 > -epsilon) {
      waterRatePrimary = 32;
    }

    return waterRatePrimary;
  }

  /**
   * Percentage of weight taken by getVisceralFat, which is 71% of muscle mass.
   */
  @Override
  protected double getSkeletalMuscleRate() {
    return getVisceralFat() / weight * 100.0;
  }

  @Override
  protected double getMuscleRate() {
    return getMuscleMass() / weight * 100.0;
  }

  /**
   * Protein percentage from a regression that, unlike the others, also uses impedance and height /
   * age. It then gets a low-weight quadratic correction and a second-group factor. It is converted
   * to a percentage of weight and clamped to 20..85.
   */
  @Override
  protected double getProteinMass() {
    double weightAdjust;

    double proteinValue;
    if (isStandardGender()) {
      proteinValue =
          -46.33810043334961
              + age * 0.16419999301433563
              + height * 0.6129999756813049
              + weight * 0.12880000472068787
              + impedance * 0.0010000000474974513
              + height * 0.1517000049352646 / age
              + heightOverWeight * 9.672200202941895
              + heightSquaredOverWeight * -0.10999999940395355
              + ageWeightOverHeight * -0.6126999855041504
              + weightSquaredOverAge * -0.017500000074505806;
      // Applies only at 40 kg or less for the standard gender; the other branch switches at 50 kg.
      weightAdjust =
          (float)
              (0.04091000184416771
                  + weight * 0.042089998722076416
                  - weight * 0.00045449999743141234 * weight);
      if (weight - 40 > epsilon) {
        weightAdjust = 1;
      }
      proteinValue = proteinValue * weightAdjust;
    } else {
      proteinValue =
          -82.7854995727539
              + age * 0.37139999866485596
              + height * 0.7527999877929688
              + weight * 0.22859999537467957
              + impedance * -0.0007999999797903001
              + height * 0.902899980545044 / age
              + heightOverWeight * 20.803199768066406
              + heightSquaredOverWeight * -0.17249999940395355
              + ageWeightOverHeight * -1.121399998664856
              + weightSquaredOverAge * -0.03889999911189079;
      weightAdjust =
          (float)
              (-0.7975000143051147
                  + weight * 0.06724999845027924
                  - weight * 0.0006249999860301614 * weight);
      if (weight - 50 > epsilon) {
        weightAdjust = 1;
      }

      proteinValue = proteinValue * weightAdjust;
    }
    if (isSecondGroup()) {
      weightAdjust =
          (float)
              (1.3609999418258667
                  - height * 0.00318100000731647
                  + weight * 0.011339999735355377
                  - weight * 1.3459999561309814 / height);
      // Here the group factor has a floor of 1, and it is also forced to 1 at 30 kg or less.
      if (weightAdjust - 1 < -epsilon || weight - 30 < epsilon) {
        weightAdjust = 1;
      }

      proteinValue = proteinValue * weightAdjust;
    }
    // Expresses the kilogram estimate as a percentage of weight before clamping.
    proteinValue = (float) (proteinValue * 100 / weight);
    if (proteinValue - 20 < epsilon) {
      proteinValue = 20;
    } else if (proteinValue - 85 > -epsilon) {
      proteinValue = 85;
    }

    return proteinValue;
  }

  /**
   * Finds the fat-rate band from a threshold table and turns it into an age-based rating with a
   * gender-specific offset table. The rating is adjusted for the second group, the part above 80
   * is halved, and the result is clamped to 10..99.
   */
  @Override
  protected int getVisceralLevel() {
    int[] fatLevelRangesOther = new int[30];
    fatLevelRangesOther[0] = 3;
    fatLevelRangesOther[1] = 6;
    fatLevelRangesOther[2] = 9;
    fatLevelRangesOther[3] = 11;
    fatLevelRangesOther[4] = 13;
    fatLevelRangesOther[5] = 15;
    fatLevelRangesOther[6] = 16;
    fatLevelRangesOther[7] = 17;
    fatLevelRangesOther[8] = 18;
    fatLevelRangesOther[9] = 19;
    fatLevelRangesOther[10] = 20;
    fatLevelRangesOther[11] = 21;
    fatLevelRangesOther[12] = 22;
    fatLevelRangesOther[13] = 23;
    fatLevelRangesOther[14] = 24;
    fatLevelRangesOther[15] = 25;
    fatLevelRangesOther[16] = 26;
    fatLevelRangesOther[17] = 27;
    fatLevelRangesOther[18] = 28;
    fatLevelRangesOther[19] = 29;
    fatLevelRangesOther[20] = 30;
    fatLevelRangesOther[21] = 31;
    fatLevelRangesOther[22] = 33;
    fatLevelRangesOther[23] = 35;
    fatLevelRangesOther[24] = 37;
    fatLevelRangesOther[25] = 39;
    fatLevelRangesOther[26] = 41;
    fatLevelRangesOther[27] = 44;
    fatLevelRangesOther[28] = 47;
    fatLevelRangesOther[29] = 50;

    // Offsets count down to 0 at index 13 and then up again; at indexes 13 and above they are
    // added to age, and below 13 they are subtracted.
    int[] ageOffsetsOther = new int[31];
    ageOffsetsOther[0] = 13;
    ageOffsetsOther[1] = 12;
    ageOffsetsOther[2] = 11;
    ageOffsetsOther[3] = 10;
    ageOffsetsOther[4] = 9;
    ageOffsetsOther[5] = 8;
    ageOffsetsOther[6] = 7;
    ageOffsetsOther[7] = 6;
    ageOffsetsOther[8] = 5;
    ageOffsetsOther[9] = 4;
    ageOffsetsOther[10] = 3;
    ageOffsetsOther[11] = 2;
    ageOffsetsOther[12] = 1;
    ageOffsetsOther[13] = 0;
    ageOffsetsOther[14] = 1;
    ageOffsetsOther[15] = 2;
    ageOffsetsOther[16] = 3;
    ageOffsetsOther[17] = 4;
    ageOffsetsOther[18] = 5;
    ageOffsetsOther[19] = 6;
    ageOffsetsOther[20] = 7;
    ageOffsetsOther[21] = 8;
    ageOffsetsOther[22] = 9;
    ageOffsetsOther[23] = 10;
    ageOffsetsOther[24] = 11;
    ageOffsetsOther[25] = 12;
    ageOffsetsOther[26] = 13;
    ageOffsetsOther[27] = 14;
    ageOffsetsOther[28] = 15;
    ageOffsetsOther[29] = 16;
    ageOffsetsOther[30] = 16;

    int[] fatLevelRangesStandard = new int[30];
    fatLevelRangesStandard[0] = 3;
    fatLevelRangesStandard[1] = 6;
    fatLevelRangesStandard[2] = 9;
    fatLevelRangesStandard[3] = 11;
    fatLevelRangesStandard[4] = 13;
    fatLevelRangesStandard[5] = 15;
    fatLevelRangesStandard[6] = 16;
    fatLevelRangesStandard[7] = 17;
    fatLevelRangesStandard[8] = 18;
    fatLevelRangesStandard[9] = 19;
    fatLevelRangesStandard[10] = 20;
    fatLevelRangesStandard[11] = 21;
    fatLevelRangesStandard[12] = 22;
    fatLevelRangesStandard[13] = 23;
    fatLevelRangesStandard[14] = 24;
    fatLevelRangesStandard[15] = 25;
    fatLevelRangesStandard[16] = 26;
    fatLevelRangesStandard[17] = 27;
    fatLevelRangesStandard[18] = 28;
    fatLevelRangesStandard[19] = 29;
    fatLevelRangesStandard[20] = 30;
    fatLevelRangesStandard[21] = 31;
    fatLevelRangesStandard[22] = 33;
    fatLevelRangesStandard[23] = 35;
    fatLevelRangesStandard[24] = 37;
    fatLevelRangesStandard[25] = 39;
    fatLevelRangesStandard[26] = 41;
    fatLevelRangesStandard[27] = 44;
    fatLevelRangesStandard[28] = 47;
    fatLevelRangesStandard[29] = 50;

    // The zero sits at index 12 here, one position earlier than in the other table.
    int[] ageOffsetsStandard = new int[31];
    ageOffsetsStandard[0] = 12;
    ageOffsetsStandard[1] = 11;
    ageOffsetsStandard[2] = 10;
    ageOffsetsStandard[3] = 9;
    ageOffsetsStandard[4] = 8;
    ageOffsetsStandard[5] = 7;
    ageOffsetsStandard[6] = 6;
    ageOffsetsStandard[7] = 5;
    ageOffsetsStandard[8] = 4;
    ageOffsetsStandard[9] = 3;
    ageOffsetsStandard[10] = 2;
    ageOffsetsStandard[11] = 1;
    ageOffsetsStandard[12] = 0;
    ageOffsetsStandard[13] = 1;
    ageOffsetsStandard[14] = 2;
    ageOffsetsStandard[15] = 3;
    ageOffsetsStandard[16] = 4;
    ageOffsetsStandard[17] = 5;
    ageOffsetsStandard[18] = 6;
    ageOffsetsStandard[19] = 7;
    ageOffsetsStandard[20] = 8;
    ageOffsetsStandard[21] = 9;
    ageOffsetsStandard[22] = 10;
    ageOffsetsStandard[23] = 11;
    ageOffsetsStandard[24] = 12;
    ageOffsetsStandard[25] = 13;
    ageOffsetsStandard[26] = 14;
    ageOffsetsStandard[27] = 15;
    ageOffsetsStandard[28] = 16;
    ageOffsetsStandard[29] = 17;
    ageOffsetsStandard[30] = 17;
    double visceralRating;
    // The rating depends on getFatRate, so any change to the fat regression moves this level too.
    double fatRateValue = getFatRate();

    if (!isStandardGender()) {
      int i = 0;
      boolean searching = true;
      // The loop stops one past the first threshold above the fat rate, and the decrement below
      // gives the band index. Example: fat rate 22.5 stops at index 13 (22 <= 22.5 < 23). Below 3
      // the index is 0, and at 47 or more it is 29.
      while ((i < 30) && searching) {
        if (fatRateValue < fatLevelRangesOther[i]) {
          searching = false;
        } else {
          searching = true;
        }
        i++;
      }
      i = i - 1;
      // Example for this table: index 13 has offset 0, so the rating equals age; index 3 (fat rate
      // 9 to 11) at age 30 gives 30 - 10 = 20.
      if ((i >= 13)) {
        visceralRating = age + ageOffsetsOther[i];
      } else {
        // When age is below the offset, subtracting would give a small or negative rating, so 10
        // is used instead.
        if (age < ageOffsetsOther[i]) {
          visceralRating = 10;
        } else {
          visceralRating = age - ageOffsetsOther[i];
        }
      }

    } else {
      int i = 0;
      boolean searching = true;
      while ((i < 30) && searching) {
        if (fatRateValue < fatLevelRangesStandard[i]) {
          searching = false;
        } else {
          searching = true;
        }
        i++;
      }
      i = i - 1;
      // Example: fat rate 10 falls in index 3, and at age 30 this gives 30 - 9 = 21; fat rate 22.5
      // at age 30 gives 30 + 1 = 31.
      if ((i >= 13)) {
        visceralRating = age + ageOffsetsStandard[i];
      } else {
        if (age < ageOffsetsStandard[i]) {
          visceralRating = 10;
        } else {
          visceralRating = age - ageOffsetsStandard[i];
        }
      }
    }

    if (isSecondGroup()) {
      visceralRating = visceralRating - 2;
    }
    // Halves only the part above 80. Example: 90 becomes 85.
    if ((visceralRating - 80) > epsilon) {
      visceralRating -= (visceralRating - 80) / 2;
    }
    if (visceralRating < 10) {
      visceralRating = 10;
    }
    if (visceralRating > 99) {
      visceralRating = 99;
    }

    return (int) visceralRating;
  }

  /**
   * Weight at BMI 21.25 (21.75 for the second group). Example: 170 cm gives 0.5 * 2.89 * 42.5 =
   * 61.41 kg.
   */
  @Override
  protected double getIdealWeight() {
    double heightInMeters = height / 100.0;
    double bmiAdjust = 0;
    if (isSecondGroup()) {
      bmiAdjust = 1;
    }
    return 0.5 * (heightInMeters * heightInMeters) * (bmiAdjust + 42.5);
  }

  /**
   * Linear formula on age, height and weight, with an intercept that depends on gender. The
   * second-group factor has a floor of 1 and is also forced to 1 at 30 kg or less. The result is
   * clamped to 400..3500 and rounded.
   */
  @Override
  protected int getFatLevel() {
    double fatLevelRefined = 0;
    if (isStandardGender()) {
      fatLevelRefined = 6.726 - 4.9984 * age + 6.2422 * height + 10.0129 * weight - 370.0371 * weight / height / height;
    } else {
      fatLevelRefined = -159.2842 - 4.9984 * age + 6.2422 * height + 10.0129 * weight - 403.6723 * weight / height / height;
    }
    double correctionFactor;
    if (isSecondGroup()) {
      correctionFactor = 1.097000002861023 - height * 0.0004710000066552311 + weight * 0.0015940000303089619 - weight * 0.15940000116825104 / height;
      if (correctionFactor - 1 < -epsilon || (weight - 30 < epsilon)) {
        correctionFactor = 1;
      }

      fatLevelRefined = fatLevelRefined * correctionFactor;
    }
    if (fatLevelRefined < 400) {
      fatLevelRefined = 400;
    }
    if (fatLevelRefined > 3500) {
      fatLevelRefined = 3500;
    }
    return (int) (fatLevelRefined + 0.5);
  }


  /**
   * Scales the fat rate by 0.72 for the standard gender or 0.6 otherwise, and by a further 0.8 for
   * the second group, with a floor of 3. Example: fat rate 20, standard gender gives 14.4.
   */
  @Override
  protected double getMetabolicRate() {
    double v = 0;
    v = getFatRate();

    if (v == -1) {
      return -1;
    }
    if (isStandardGender()) {
      v *= 0.72;
    } else {
      v *= 0.6;
    }
    if (isSecondGroup()) {
      v *= 0.8f;
    }
    if (v - 3 < epsilon) {
      v = 3;
    }
    return v;
  }

  /**
   * Fixed boundaries that do not depend on the user's weight.
   */
  @Override
  protected double[] getBoneMassRanges() {
    double[] r = new double[4];
    r[0] = 0;
    r[1] = 14;
    r[2] = 17;
    r[3] = 25.5;
    return r;
  }


  /**
   * Fat ranges in kilograms, passed through toPercentValues.
   */
  @Override
  protected double[] getGenderBasedRanges() {
    return toPercentValues(getFatRanges());
  }

  /**
   * Muscle ranges in kilograms, passed through toPercentValues.
   */
  @Override
  protected double[] getVisceralRanges() {
    return toPercentValues(getMuscleRanges());
  }

  /**
   * Fixed percentages; the middle values match the 54.1% and 66% factors in getProteinRanges.
   */
  @Override
  protected double[] getWaterRanges() {
    double[] r = new double[4];
    r[0] = 0;
    r[1] = 54.1;
    r[2] = 66;
    r[3] = 99;

    return r;
  }

  /**
   * Returns a positive excess when weight is more than 110% of the ideal weight, a negative
   * deficit when it is below 90%, and 0 in between. Example: 170 cm gives an ideal of 61.41, so 75
   * kg gives 75 - 67.55 = 7.45.
   */
  @Override
  protected double getSubcutaneousFatRate() {
    double subcutaneousFat = 0;
    if ((weight - getIdealWeight() * 1.1f) > epsilon) {
      subcutaneousFat = weight - getIdealWeight() * 1.1f;
    } else {
      if ((weight - getIdealWeight() * 0.9f) < -epsilon) {
        subcutaneousFat = weight - getIdealWeight() * 0.9f;
      } else {
        subcutaneousFat = 0;
      }
    }
    return subcutaneousFat;
  }

  /**
   * Fat mass above 20% of weight (28% for the non-standard gender); it is 0 when fat mass is at or
   * below that share, so the result is never negative.
   */
  @Override
  protected double getProteinRate() {
    double v = 0;
    if (isStandardGender()) {
      v = weight * 0.2;
    } else {
      v = weight * 0.28;
    }
    double z = 0;
    double f = getFatMass();
    if (f > v) {
      z = f - v;
    }
    return z;
  }

  /**
   * Muscle mass minus 79.6% (or 72.4%) of the lower reference weight when muscle is below that
   * target; otherwise 0, so the result is never positive.
   */
  @Override
  protected double getVisceralRate() {
    double v = 0;
    double z = 0;

    double th = lowerReferenceWeight();
    upperReferenceWeight();

    if (isStandardGender()) {
      v = th * 0.796;
    } else {
      v = th * 0.724;
    }
    double m = getMuscleMass();
    if (m < v) {
      z = m - v;
    }
    return z;
  }

  /**
   * Weight minus fat mass from the parent, in kilograms.
   */
  @Override
  protected double getLeanMassRate() {
    return weight - getFatMass();
  }

  /**
   * Inclusive upper BMI cutoffs. Example: BMI 24.0 is still NORMAL and 24.01 is OVERNUTRITION.
   */
  @Override
  protected ScaleInfo.NutritionState getNutritionLevel() {
    double bmi = calcBmi();
    if (bmi <= 16) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
    if (bmi <= 17.5) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
    if (bmi <= 18.5) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
    if (bmi <= 24.0) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
    if (bmi <= 28.0) return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
    return ScaleInfo.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
  }

  /**
   * Picks a base value by gender and age band: 18 and below inclusive, then below 30, 50 and 70.
   * The second-group factor is set to 1 when it is 1 or less or when weight is 30 kg or less.
   * Returns 0, the base and 1.5 times the base.
   */
  @Override
  protected double[] getBmrRanges() {
    double[] r = new double[3];

    short bmrValue = 0;
    r[0] = 0;

    if (isStandardGender()) {
      if (age - 18 < epsilon) {
        bmrValue = 1620;
      } else if (age - 30 < -epsilon) {
        bmrValue = 1560;
      } else if (age - 50 < -epsilon) {
        bmrValue = 1561;
      } else if (age - 70 < -epsilon) {
        bmrValue = 1501;
      } else {
        bmrValue = 1398;
      }
    } else {
      if (age - 18 < epsilon) {
        bmrValue = 1265;
      } else if (age - 30 < -epsilon) {
        bmrValue = 1298;
      } else if (age - 50 < -epsilon) {
        bmrValue = 1302;
      } else if (age - 70 < -epsilon) {
        bmrValue = 1242;
      } else {
        bmrValue = 1035;
      }
    }
    if (isSecondGroup()) {
      double scale = 1.097000002861023 - height * 0.0004710000066552311 + weight * 0.0015940000303089619 - weight * 0.15940000116825104 / height;
      if (scale - 1 < epsilon || (weight - 30 < epsilon)) {
        scale = 1;
      }
      // The cast to short truncates toward zero, so 1620 * 1.02 = 1652.4 becomes 1652.
      bmrValue = (short) (int) (bmrValue * scale);
    }

    r[1] = bmrValue;
    r[2] = bmrValue * 1.5;

    return r;
  }

  /**
   * Percentage bounds by gender, lowered by 20% for the second group. Example: the standard gender
   * in the second group gives 0, 5.6, 12, 18.
   */
  @Override
  protected double[] getFatAlternateRanges() {
    double[] r = new double[4];
    double rangeStart;
    double rangeEnd;

    if (isStandardGender()) {
      rangeStart = 7;
      rangeEnd = 15;
    } else {
      rangeStart = 11;
      rangeEnd = 17;
    }
    if (isSecondGroup()) {
      rangeStart *= 0.8f;
      rangeEnd *= 0.8f;
    }
    r[0] = 0;
    r[1] = rangeStart;
    r[2] = rangeEnd;
    r[3] = rangeEnd * 1.5;
    return r;
  }

  /**
   * Classifies on a 3x3 grid: a fat level from gender-specific fat-rate cutoffs and a muscle level
   * from muscle percentage compared with the reference weights scaled by the muscle factor.
   */
  @Override
  protected ScaleInfo.BodyShape getBodyShape() {
    double fatRate = getFatRate();
    double skeletalRate = getMuscleRate();

    int fatLevel = 0;
    if (isStandardGender()) {
      // The cutoffs are inclusive: for the standard gender, a fat rate of exactly 20 is level 3
      // and exactly 10 is level 2.
      if (fatRate >= 20) {
        fatLevel = 3;
      } else if (fatRate >= 10) {
        fatLevel = 2;
      } else {
        fatLevel = 1;
      }
    } else {
      if (fatRate >= 28) {
        fatLevel = 3;
      } else if (fatRate >= 18) {
        fatLevel = 2;
      } else {
        fatLevel = 1;
      }
    }

    int skeletoMuscleLevel = 1;
    double threshold = lowerReferenceWeight();
    double max = upperReferenceWeight();

    double fs = 0;
    if (isStandardGender()) {
      fs = 0.796;
      // Muscle targets are the reference weights times the factor, expressed as a percentage of
      // current weight. Example: 175 cm, 70 kg, standard gender gives an upper target of 0.796 *
      // 72.99 / 70 * 100 = 83.0% and a lower target of 0.796 * 59.51 / 70 * 100 = 67.7%.
      if (skeletalRate >= fs * max / weight * 100) {
        skeletoMuscleLevel = 3;
      } else if (skeletalRate > fs * threshold / weight * 100) {
        skeletoMuscleLevel = 2;
      } else {
        skeletoMuscleLevel = 1;
      }
    } else {
      fs = 0.724;
      if (skeletalRate >= fs * max / weight * 100) {
        skeletoMuscleLevel = 3;
      } else if (skeletalRate > fs * threshold / weight * 100) {
        skeletoMuscleLevel = 2;
      } else {
        skeletoMuscleLevel = 1;
      }
    }

    // Rows are fat levels 1..3 and columns are muscle levels 1..3; each pair maps to one shape,
    // from SLENDER (both low) to BEEFY (both high).
    if ((fatLevel == 1) && (skeletoMuscleLevel == 1)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLENDER;
    } else if ((fatLevel == 1) && (skeletoMuscleLevel == 2)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_LEAN;
    } else if ((fatLevel == 1) && (skeletoMuscleLevel == 3)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
    } else if ((fatLevel == 2) && (skeletoMuscleLevel == 1)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_SLIM;
    } else if ((fatLevel == 2) && (skeletoMuscleLevel == 2)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_FIT;
    } else if ((fatLevel == 2) && (skeletoMuscleLevel == 3)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_ATHLETIC;
    } else if ((fatLevel == 3) && (skeletoMuscleLevel == 1)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
    } else if ((fatLevel == 3) && (skeletoMuscleLevel == 2)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_CHUBBY;
    } else if ((fatLevel == 3) && (skeletoMuscleLevel == 3)) {
      return ScaleInfo.BodyShape.VT_BODY_SHAPE_BEEFY;
    }

    return ScaleInfo.BodyShape.VT_BODY_SHAPE_INVALID;
  }
}
