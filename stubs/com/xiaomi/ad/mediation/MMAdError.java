package com.xiaomi.ad.mediation;

/** Stand-in for the Xiaomi mediation SDK: a load's error. */
public class MMAdError {
}
