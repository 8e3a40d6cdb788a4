package cn.obvolor.datacenter.hpucenter;

import cn.obvolor.datacenter.medicalcenter.MedicalParser;

/**
 * The hpu requests go to the medical center, whose answer MedicalParser reads.
 */
public class HpuParser extends MedicalParser {
}
