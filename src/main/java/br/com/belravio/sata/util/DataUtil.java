package br.com.belravio.sata.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DataUtil {

	/** Data de hoje somada a dias (negativo para dias atras). */
	public static java.sql.Date addDays(int dias) {
		// Uses today in the system default time zone.
		return java.sql.Date.valueOf(LocalDate.now().plusDays(dias));
	}

	public static String format(Date data, String formato) {
		// A new SimpleDateFormat is made on every call, since instances are not thread-safe.
		return new SimpleDateFormat(formato).format(data);
	}

	public static Date getDataAtual() {
		return new Date();
	}

	/** Converte uma data no formato dd/MM/yyyy. */
	public static Date converteToDate(String data) throws ParseException {
		// SimpleDateFormat is lenient by default, so "32/01/2027" rolls over into February.
		return new SimpleDateFormat("dd/MM/yyyy").parse(data);
	}

	/** Dias inteiros de calendario entre as duas datas; 0 quando caem no mesmo dia. */
	public static long getDiferencaDias(Date inicio, Date fim) {
		// The result is negative when fim is before inicio. Both dates use the system default
		// zone.
		return ChronoUnit.DAYS.between(toLocalDate(inicio), toLocalDate(fim));
	}

	private static LocalDate toLocalDate(Date data) {
		return Instant.ofEpochMilli(data.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}
}
